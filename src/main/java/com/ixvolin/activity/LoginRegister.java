/*
 * Asks for a mobile number and lets the server's reply pick the next screen: sign in, number
 * verification or registration. The presenter gets the entered text plus the stored new-login
 * flag, and its answers come back through the view callbacks. SuccessSignInOrRegister routes by
 * next_step, while newLoginSuccess goes straight to OtpVerification. Both success paths store the
 * client id before opening the next screen and closing this one.
 */
package com.ixvolin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvolin.R;
import com.ixvolin.model.LoginRegisterPersenterImpl;
import com.ixvolin.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.ixvolin.pojo.login_register.LoginOrRegister;
import com.ixvolin.presenter.LoginRegisterPresenter;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.Dialogs;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {

    LoginRegisterPresenter loginRegisterPresenter;
    PreferenceStorage preferenceStorage;
    EditText etEnterMobile;
    TextView txtLoginErr;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        // The toolbar is set up first, then init, which forces the soft keyboard open for the
        // number field.
        setCustomToolBar();
        init();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView)findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Sign In Or Register");
        //setting click listener
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    /**
     * super.onBackPressed already finishes the activity. The keyboard is then hidden through the
     * focused view's window token, and the step is skipped when nothing has focus.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        finish();
    }

    private void init() {
        etEnterMobile = (EditText) findViewById(R.id.etEnterMobile);
        txtLoginErr = (TextView) findViewById(R.id.txtLoginErr);

        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard at once rather than waiting for the field to be tapped.
        keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * "Later" leaves through the same back path, so no login happens.
     */
    public void LoginLater(View view) {
        onBackPressed();
    }

    /**
     * Passes the raw field text; an empty or wrong-length number comes back as MobileFieldEmpty or
     * MobileLengthErr.
     */
    public void ProceedForLogin(View view) {
        loginRegisterPresenter = new LoginRegisterPersenterImpl(this);
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(),preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));


    }

    @Override
    public void MobileFieldEmpty() {
        txtLoginErr.setText("Please enter your mobile number");
    }

    @Override
    public void MobileLengthErr() {
        // Shows the error twice: in a one-button dialog and in the inline label.
        Dialogs.standardDialogShow_1btn(this, "Alert", "Please enter correct mobile number", "OK", "false");
        txtLoginErr.setText("Please enter correct mobile number");
    }

    @Override
    public void SuccessSignInOrRegister(LoginOrRegister body) {
        // No body (a failed request or a non-2xx reply) shows the generic error and keeps this
        // screen open for another try.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Stored before navigating so the next screen can read the client id from preferences.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID,
                body.getDetails().getClient_id());
        // SignIn gets the number under "user_mobile", while OtpVerification and SignUp get it
        // under "u_mobile". An unknown step shows the generic error, and the screen still closes.
        if (body.getDetails().getNext_step().equals("login")) {
            startActivity(new Intent(this, SignIn.class).putExtra("user_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(this, SignUp.class).putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
        }
        finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body) {
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID,
                body.getDetails().getClient_id());
        // Ignores next_step and always goes to OtpVerification, adding the returned name as
        // "u_name".
        startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString()).putExtra("u_name",body.getDetails().getName()));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }



}
