/*
 * Takes a mobile number and passes it to a presenter, together with the stored new-login flag. The
 * presenter answers through the validation callbacks or through one of two success paths.
 * SuccessSignInOrRegister sends the user to sign-in, OTP verification or sign-up according to the
 * server's next_step. newLoginSuccess always goes to OTP verification with the returned name. Both
 * success paths store the client id, hide the keyboard and close this screen.
 */
package com.zennorio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.model.LoginRegisterPersenterImpl;
import com.zennorio.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.zennorio.pojo.login_register.LoginOrRegister;
import com.zennorio.presenter.LoginRegisterPresenter;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.Dialogs;
import com.zennorio.utils.PreferenceStorage;
import com.zennorio.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {

    EditText etEnterMobile;
    TextView txtLoginErr;
    LoginRegisterPresenter loginRegisterPresenter;
    PreferenceStorage preferenceStorage;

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

    /**
     * The toolbar views come from the inflated layout, so this must run after setContentView.
     */
    private void setCustomToolBar() {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Sign In Or Register");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden through whichever view has focus, so it does not stay open over
        // the previous screen.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        finish();
    }

    private void init() {
        etEnterMobile = findViewById(R.id.etEnterMobile);
        txtLoginErr = findViewById(R.id.txtLoginErr);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the number can be typed at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    /**
     * Skipping login takes the same path as Back, which closes this screen.
     */
    public void LoginLater(View view) {
        onBackPressed();
    }


    public void ProceedForLogin(View view) {
        loginRegisterPresenter = new LoginRegisterPersenterImpl(this);
        // The new-login flag from preferences decides which request the presenter makes, and with
        // it which success callback follows.
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }

    @Override
    public void MobileFieldEmpty() {
        txtLoginErr.setText("Please enter your mobile number");
    }

    @Override
    public void MobileLengthErr() {
        // Shows a dialog and also writes the inline error text.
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
        // The client id is saved before branching, so it is stored even when next_step is not
        // recognised.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        if (body.getDetails().getNext_step().equals("login")) {
            // The sign-in screen receives the number under "user_mobile", while the other two
            // screens read "u_mobile".
            startActivity(new Intent(LoginRegister.this, SignIn.class)
                    .putExtra("user_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(LoginRegister.this, OtpVerification.class)
                    .putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(this, SignUp.class)
                    .putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);

        }

        // Every branch reaches this point, including the toast for an unknown step, so the screen
        // always closes after a reply.
        hideKeyboard();
        finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body_) {
        if (body_ == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body_.getDetails().getClient_id());
        startActivity(new Intent(LoginRegister.this, OtpVerification.class)
                .putExtra("u_mobile", etEnterMobile.getText().toString())
                .putExtra("u_name", body_.getDetails().getName()));
        hideKeyboard();
        finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the mobile field's window token rather than the focused view, so it works even when
        // focus has moved.
        imm.hideSoftInputFromWindow(etEnterMobile.getWindowToken(), 0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
