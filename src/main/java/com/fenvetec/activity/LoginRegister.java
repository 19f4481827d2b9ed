/*
 * Asks for a mobile number and, through the presenter, learns whether the user must log in, verify
 * the number or register, then opens the matching screen. The KEY_IS_NEW_LOGIN_AVAILABLE flag from
 * preferences goes to the presenter. Replies arrive in SuccessSignInOrRegister, which routes on
 * next_step, or in newLoginSuccess, which goes straight to OTP verification. Both save the
 * returned client id before leaving.
 */
package com.fenvetec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetec.R;
import com.fenvetec.model.LoginRegisterPersenterImpl;
import com.fenvetec.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.fenvetec.pojo.login_register.LoginOrRegister;
import com.fenvetec.presenter.LoginRegisterPresenter;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.Dialogs;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    EditText etEnterMobile;
    TextView txtLoginErr;
    LoginRegisterPresenter loginRegisterPresenter;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);
        // Toolbar and fields are looked up after setContentView, which findViewById needs.
        setCustomToolBar();
        init();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        // toolbar title
        txtToolbarTitle.setText("Sign In Or Register");

        // The toolbar back arrow shares the hardware back behaviour.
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
        // Hides the keyboard that init() forced open, using the focused view's window; with no
        // focused view the keyboard is left as is.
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
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, so the back and success
        // paths hide it themselves.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Skipping login behaves exactly like back.
     */
    public void LoginLater(View view) {
        onBackPressed();
    }

    public void ProceedForLogin(View view) {
        loginRegisterPresenter = new LoginRegisterPersenterImpl(LoginRegister.this);
        // A presenter is made for each tap, and the view callbacks below are its answers.
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }

    @Override
    public void MobileFieldEmpty() {
        txtLoginErr.setText("Please enter your mobile number");
    }

    @Override
    public void MobileLengthErr() {
        // A length error shows both a dialog and the inline error text.
        Dialogs.standardDialogShow_1btn(this, "Alert","Please enter correct mobile number","OK","false");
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
        // The client id is stored before routing so the next screen can read it from preferences.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        if (body.getDetails().getNext_step().equals("login")) {
            // Sign-in receives the number under "user_mobile", while the other two screens get it
            // under "u_mobile".
            startActivity(new Intent(LoginRegister.this, SignIn.class).putExtra("user_mobile", etEnterMobile.getText().toString()));

        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(LoginRegister.this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString()));

        } else if (body.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(LoginRegister.this, SignUp.class).putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);

        }
        // Reached on every branch, including an unknown next step, so this screen always closes
        // after a reply with a body.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etEnterMobile.getWindowToken(), 0);
        finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body) {
        if (body == null) {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
            return;
        }
        // This reply has no next_step: it always leads to OTP verification and carries the user's
        // name under "u_name".
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString())
                .putExtra("u_name", body.getDetails().getName()));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its configured fonts apply to this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
