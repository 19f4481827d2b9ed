/*
 * Mobile-number entry screen that decides whether the user signs in, verifies by OTP or registers.
 * ProceedForLogin passes the number and a stored new-login flag to LoginRegisterPersenterImpl. The
 * presenter answers through one of the callbacks: a validation error, SuccessSignInOrRegister
 * (routes by next_step) or newLoginSuccess (always OTP). Both success paths save the returned
 * client id in preferences before starting the next screen, then close this one.
 */
package com.privonex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privonex.R;
import com.privonex.model.LoginRegisterPersenterImpl;
import com.privonex.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.privonex.pojo.login_register.LoginOrRegister;
import com.privonex.presenter.LoginRegisterPresenter;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {

    LoginRegisterPresenter loginRegisterPresenter;
    EditText etEnterMobile;
    TextView txtLoginErr;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;
    /**
     * Created in onCreate before init(), since ProceedForLogin reads the new-login flag from it.
     */
    PreferenceStorage preferenceStorage;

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
        // The layout's own toolbar is used instead of the action bar, which is hidden in onCreate.
        txtToolbarTitle.setText("Sign In Or Register");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * The superclass call already handles back; the focused view's token is then used to hide the
     * keyboard, and finish() follows.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        finish();
    }

    private void init() {
        etEnterMobile = (EditText) findViewById(R.id.etEnterMobile);
        txtLoginErr = (TextView) findViewById(R.id.txtLoginErr);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as the screen appears, so the number can be typed at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Skipping login behaves like Back: keyboard hidden and screen closed.
     */
    public void LoginLater(View view) {
        onBackPressed();
    }

    public void ProceedForLogin(View view) {

        loginRegisterPresenter = new LoginRegisterPersenterImpl(this);
        // The stored flag tells the presenter which flow to use, and so which success callback
        // will run.
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(),preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }

    @Override
    public void MobileFieldEmpty() {
        // Inline error only; no dialog for an empty field.
        txtLoginErr.setText("Please enter your mobile number");
    }

    @Override
    public void MobileLengthErr() {
        // A bad length shows both a dialog and the same inline error text.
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
        // Saved before routing so the next screen can read the client id from preferences.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        // next_step is one of: login, mobile_verification, register
        if (body.getDetails().getNext_step().equals("login")) {
            // The sign-in screen gets the number as "user_mobile"; the other two routes use
            // "u_mobile".
            startActivity(new Intent(this, SignIn.class).putExtra("user_mobile", etEnterMobile.getText().toString()));

        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString()));

        } else if (body.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(this, SignUp.class).putExtra("u_mobile", etEnterMobile.getText().toString()));

        } else {
            // An unknown next_step shows the generic error, and the screen still closes at the
            // finish() below.
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
        }
        finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body_) {
        // No body shows the error and keeps this screen open, without saving or navigating.
        if (body_ == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body_.getDetails().getClient_id());
        // Always goes to OtpVerification, passing the typed number and the name from the response.
        startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString()).putExtra("u_name",body_.getDetails().getName()));
        finish();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its font settings apply here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
