/*
 * Collects a mobile number and asks a presenter whether the user should sign in, verify by OTP or
 * register; the answer chooses the next screen. ProceedForLogin sends the number with a stored
 * new-login flag. The presenter reports input problems through MobileFieldEmpty or
 * MobileLengthErr, and results through SuccessSignInOrRegister or newLoginSuccess. Both result
 * handlers save the returned client id to preferences before moving on.
 */
package com.valbenor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenor.R;
import com.valbenor.model.LoginRegisterPersenterImpl;
import com.valbenor.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.valbenor.pojo.login_register.LoginOrRegister;
import com.valbenor.presenter.LoginRegisterPresenter;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.Dialogs;
import com.valbenor.utils.PreferenceStorage;
import com.valbenor.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {

    EditText etEnterMobile;
    TextView txtLoginErr;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;
    LoginRegisterPresenter loginRegisterPresenter;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(LoginRegister.this);
        setCustomToolBar();
        // Views must exist before init looks them up, so setContentView runs first in onCreate.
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
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The keyboard is hidden explicitly here because init forces it open with SHOW_FORCED, which
     * keeps it up until it is hidden.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        finish();
    }

    private void init() {
        etEnterMobile = (EditText) findViewById(R.id.etEnterMobile);
        txtLoginErr = (TextView) findViewById(R.id.txtLoginErr);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard showing until it is hidden explicitly, which
        // onBackPressed does.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Takes the same path as back: it hides the keyboard and closes the screen.
     */
    public void LoginLater(View view) {
        onBackPressed();
    }

    public void ProceedForLogin(View view) {
        loginRegisterPresenter = new LoginRegisterPersenterImpl(LoginRegister.this);
        // The stored KEY_IS_NEW_LOGIN_AVAILABLE flag is sent along with the number. The presenter
        // answers through one of the callbacks below.
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(),
                    preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }

    @Override
    public void MobileFieldEmpty() {
        // Shows an inline message only. A wrong length also raises a dialog.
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
        // Saved before branching, so the client id is stored even when next_step is not
        // recognised.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());

        // Each branch passes the number exactly as typed. SignIn receives it under "user_mobile",
        // while OtpVerification and SignUp receive it under "u_mobile".
        if (body.getDetails().getNext_step().equals("login")) {
            // sign in screen
            startActivity(new Intent(LoginRegister.this, SignIn.class)
                    .putExtra("user_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {

            // otp screen
            startActivity(new Intent(LoginRegister.this, OtpVerification.class)
                    .putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("register")) {

            // signup screen
            startActivity(new Intent(LoginRegister.this, SignUp.class)
                    .putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
        }
        // Runs for every non-null body, so an unrecognised next_step also closes this screen after
        // its toast.
        finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body) {
        // Unlike SuccessSignInOrRegister, there is no branching here. Every non-null reply goes to
        // OtpVerification, with the returned name passed as "u_name" next to the number.
        if (body == null) {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
            return;
        }
        // save client id
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());

        // otp screen
        startActivity(new Intent(LoginRegister.this, OtpVerification.class)
                .putExtra("u_mobile", etEnterMobile.getText().toString()).putExtra("u_name", body.getDetails().getName()));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext((CalligraphyContextWrapper.wrap(newBase)));
    }
}
