/*
 * Entry screen for signing in or registering with a mobile number. The typed number and the stored
 * KEY_IS_NEW_LOGIN_AVAILABLE flag go to LoginRegisterPersenterImpl. Results come back through the
 * view callbacks: input errors, SuccessSignInOrRegister (which routes by next_step to SignIn,
 * OtpVerification or SignUp), or newLoginSuccess (which always goes to OtpVerification). Both
 * success paths store the returned client id in preferences before moving on.
 */
package com.sydator.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.model.LoginRegisterPersenterImpl;
import com.sydator.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.sydator.pojo.login_register.LoginOrRegister;
import com.sydator.presenter.LoginRegisterPresenter;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.Dialogs;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {
    LoginRegisterPresenter loginRegisterPresenter;
    EditText etEnterMobile;
    TextView txtLoginErr;
    PreferenceStorage preferenceStorage;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        setCustomToolBar();
        init();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Sign In Or Register");
        // The custom toolbar's back arrow goes through onBackPressed, so it also hides the
        // keyboard.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The focused view is still used
        // afterwards to hide the soft keyboard so it doesn't stay open over the previous screen.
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
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Choosing to log in later behaves exactly like pressing back.
     */
    public void LoginLater(View view) {
        onBackPressed();
    }

    public void ProceedForLogin(View view) {
        loginRegisterPresenter = new LoginRegisterPersenterImpl(this);
        // The stored flag is passed with the number to the presenter, alongside the input text.
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));

    }

    @Override
    public void MobileFieldEmpty() {
        // An empty field shows only this inline message, while a wrong length below also opens a
        // dialog.
        txtLoginErr.setText("Please enter your mobile number");
    }

    @Override
    public void MobileLengthErr() {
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
        // The client id is saved before any navigation, so the next screen can read it from
        // preferences.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        if (body.getDetails().getNext_step().equals("login")) {
            // The login route sends the number as "user_mobile", while the other routes use
            // "u_mobile".
            startActivity(new Intent(LoginRegister.this, SignIn.class).putExtra("user_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(LoginRegister.this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(LoginRegister.this, SignUp.class).putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
        }
           // finish runs for every non-null body, including an unknown next_step that only shows
           // the error toast.
           finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body) {
        if (body == null) {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
            return;
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        startActivity(new Intent(LoginRegister.this, OtpVerification.class)
                .putExtra("u_mobile", etEnterMobile.getText().toString())
                .putExtra("u_name", body.getDetails().getName()));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
