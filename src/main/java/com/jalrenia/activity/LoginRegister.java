/*
 * First sign-in step: takes a mobile number and hands it to a presenter together with the stored
 * new-login flag. The presenter reports back through the view callbacks. Field errors show inline
 * or in a dialog. A reply stores the client id in preferences and opens SignIn, OtpVerification or
 * SignUp with the number as an extra. Back, the toolbar arrow and the later button all leave this
 * screen the same way.
 */
package com.jalrenia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrenia.R;
import com.jalrenia.model.LoginRegisterPersenterImpl;
import com.jalrenia.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.jalrenia.pojo.login_register.LoginOrRegister;
import com.jalrenia.presenter.LoginRegisterPresenter;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.Dialogs;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {
    EditText etEnterMobile;
    TextView txtLoginErr;
    LoginRegisterPresenter loginRegisterPresenter;
    PreferenceStorage preferenceStorage;
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;
    private TextView txtToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(LoginRegister.this);

        setCustomToolBar();
        init();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Sign In Or Register");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow shares the hardware back behaviour.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity; the keyboard is then hidden
        // from whichever view has focus so it doesn't linger after leaving.
        super.onBackPressed();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        finish();
    }

    private void init() {
        etEnterMobile = (EditText) findViewById(R.id.etEnterMobile);
        txtLoginErr = (TextView) findViewById(R.id.txtLoginErr);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); // show keypad
    }

    public void LoginLater(View view) {
        // Skipping login is handled exactly like pressing back.
        onBackPressed();
    }

    public void ProceedForLogin(View view) {
        loginRegisterPresenter = new LoginRegisterPersenterImpl(LoginRegister.this);
        // The field text is passed as typed; the presenter also receives the stored new-login
        // flag.
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(),preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }

    @Override
    public void MobileFieldEmpty() {
        txtLoginErr.setText("Please enter your mobile number");
    }

    @Override
    public void MobileLengthErr() {
        // A wrong length is shown both as a dialog and as inline text under the field.
        Dialogs.standardDialogShow_1btn(LoginRegister.this, "Alert", "Please enter correct mobile number", "OK", "false");
        txtLoginErr.setText("Please enter correct mobile number");
    }

    @Override
    public void SuccessSignInOrRegister(LoginOrRegister body) {
        // No body (a failed request or a non-2xx reply) shows the generic error and keeps this
        // screen open for another try.
        if (body == null) {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
            return;
        }
        // The client id is stored before the next step is read, so it is kept even when the step
        // is unrecognised.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());

        if (body.getDetails().getNext_step().equals("login")) {
            // SignIn receives the number under "user_mobile", while the other screens receive it
            // under "u_mobile".
            startActivity(new Intent(LoginRegister.this, SignIn.class).putExtra("user_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(LoginRegister.this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(LoginRegister.this, SignUp.class).putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else  {
            // An unrecognised step shows the generic error, yet finish still runs below and closes
            // this screen.
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
        }
        finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body) {
        if (body == null) {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
            return;
        }

        // The new flow always continues to OTP verification and also forwards the name from the
        // reply.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        startActivity(new Intent(LoginRegister.this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString())
        .putExtra("u_name",body.getDetails().getName()));
        finish();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
