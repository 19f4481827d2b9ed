/*
 * Takes a mobile number and asks a presenter which step comes next, passing a stored flag for the
 * new login flow. The presenter answers through MobileFieldEmpty or MobileLengthErr for bad input.
 * For valid input it answers through SuccessSignInOrRegister, which routes by next_step, or
 * newLoginSuccess, which always goes to OTP verification. Both success callbacks store the
 * returned client id before moving on and close this screen.
 */
package com.lantera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantera.R;
import com.lantera.model.LoginRegisterPersenterImpl;
import com.lantera.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.lantera.pojo.login_register.LoginOrRegister;
import com.lantera.presenter.LoginRegisterPresenter;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.Dialogs;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {

    EditText etEnterMobile;
    TextView txtLoginErr;
    PreferenceStorage preferenceStorage;

    /**
     * Replaced with a new instance on each ProceedForLogin call.
     */
    LoginRegisterPresenter loginRegisterPresenter;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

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
        txtToolbarTitle=(TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn=(ImageView)findViewById(R.id.imgBackBtn);

        imgGiftIcon=(ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView)findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Sign In Or Register");
        // The toolbar back icon goes through onBackPressed, so it also hides the keyboard.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Hide the keyboard if a view has focus
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so the step is
        // skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        finish();
    }

    private void init() {
        etEnterMobile = (EditText) findViewById(R.id.etEnterMobile);
        txtLoginErr = (TextView) findViewById(R.id.txtLoginErr);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the keyboard open on entry so the number can be typed at once; onBackPressed
        // hides it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Skipping login behaves exactly like pressing Back.
     */
    public void LoginLater(View view) {
        onBackPressed();
    }

    public void ProceedForLogin(View view) {
        loginRegisterPresenter = new LoginRegisterPersenterImpl(this);
        // The stored flag travels with the number, and the reply comes back through this class's
        // callbacks.
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(),
                                                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }

    @Override
    public void MobileFieldEmpty() {
        txtLoginErr.setText("Please enter your mobile number");
    }

    @Override
    public void MobileLengthErr() {
        // Shows both a dialog and the inline error, so the message stays visible after the dialog
        // closes.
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
        // Saved before branching, so whichever screen opens next can read the client id.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        if (body.getDetails().getNext_step().equals("login")) {
            // SignIn receives the number under "user_mobile", while the OTP and sign-up screens
            // receive it under "u_mobile".
            startActivity(new Intent(LoginRegister.this, SignIn.class).putExtra("user_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(LoginRegister.this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(LoginRegister.this, SignUp.class).putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
        // Reached for every non-null reply, so an unknown next_step shows the toast and still
        // closes the screen.
        finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body_) {
        if (body_ == null) {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
            return;
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body_.getDetails().getClient_id());
        // The new flow always verifies by OTP and also forwards the name from the reply.
        startActivity(new Intent(LoginRegister.this, OtpVerification.class)
                .putExtra("u_mobile", etEnterMobile.getText().toString())
                .putExtra("u_name", body_.getDetails().getName()));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
