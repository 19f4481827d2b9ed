/*
 * Takes a mobile number and asks a presenter whether the user should log in, verify or register,
 * then opens the matching screen. ProceedForLogin also passes the stored new-login flag, and the
 * presenter answers through MobileFieldEmpty, MobileLengthErr, SuccessSignInOrRegister or
 * newLoginSuccess. Both success paths store the returned client id, hide the keyboard and finish.
 * The keyboard is forced open on start, so the paths that leave the screen close it themselves.
 */
package com.garratra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garratra.R;
import com.garratra.model.LoginRegisterPersenterImpl;
import com.garratra.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.garratra.pojo.login_register.LoginOrRegister;
import com.garratra.presenter.LoginRegisterPresenter;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.Dialogs;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {

    EditText etEnterMobile;
    TextView txtLoginErr;
    LoginRegisterPresenter loginRegisterPresenter;
    PreferenceStorage preferenceStorage;
    // custom Toolbar
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(LoginRegister.this);
        setCustomToolBar();
        init();
    }

    /**
     * Binds the shared toolbar views. Only the title text and the back button are set here; the
     * gift and login icons keep their layout state.
     */
    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Sign In Or Register");

        // The toolbar back button goes through onBackPressed so that it also hides the keyboard.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * After the default back handling, the keyboard is closed through the focused view's window
     * token. When no view has focus, the keyboard is left as it is.
     */
    @Override
    public void onBackPressed() {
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
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }


    // on Click Listners
    public void LoginLater(View view) {
        onBackPressed();
    }

    public void ProceedForLogin(View view) {
        loginRegisterPresenter = new LoginRegisterPersenterImpl(LoginRegister.this);
        // The stored flag is passed along with the number; the presenter decides which callback
        // answers.
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }

    @Override
    public void MobileFieldEmpty() {
        txtLoginErr.setText("Please enter your mobile number");
    }

    @Override
    public void MobileLengthErr() {
        // A wrong-length number gets both a dialog and the inline error text.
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
        // The client id is saved before next_step is checked, so it stays stored even when the
        // step is unknown.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        // The number is passed exactly as typed. SignIn reads "user_mobile" while the other
        // screens read "u_mobile". An unknown next_step shows the error and keeps this screen
        // open for another try.
        if (body.getDetails().getNext_step().equals("login")) {
            startActivity(new Intent(LoginRegister.this, SignIn.class).putExtra("user_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(LoginRegister.this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(LoginRegister.this, SignUp.class).putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
            return;
        }
        hideKeyboard();
        finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body_) {
        // A null reply shows the generic error and keeps the screen open. Otherwise the user
        // always goes to OtpVerification, with the returned name as "u_name" next to the typed
        // number.
        if (body_ == null) {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
            return;
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body_.getDetails().getClient_id());
        startActivity(new Intent(LoginRegister.this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString()).putExtra("u_name", body_.getDetails().getName()));
        hideKeyboard();
        finish();
    }

    /** Hides the keyboard init() forced open, which would otherwise stay over the next screen. */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etEnterMobile.getWindowToken(), 0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
