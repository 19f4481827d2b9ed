/*
 * Entry screen for sign-in: takes a mobile number and asks a presenter whether to log in, verify
 * or register, passing the KEY_IS_NEW_LOGIN_AVAILABLE flag so the presenter can choose between two
 * flows. The older flow returns through SuccessSignInOrRegister, which routes by next_step; the
 * newer one returns through newLoginSuccess, which always goes to OTP verification with the user's
 * name. Both store the client id before navigating, then hide the keyboard and finish, while a
 * null body only shows a toast and keeps the screen.
 */
package com.fenbefen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.R;
import com.fenbefen.model.LoginRegisterPersenterImpl;
import com.fenbefen.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.fenbefen.pojo.login_register.LoginOrRegister;
import com.fenbefen.presenter.LoginRegisterPresenter;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.Dialogs;
import com.fenbefen.utils.PreferenceStorage;
import com.fenbefen.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView{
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

        preferenceStorage = new PreferenceStorage(this);

        // The toolbar views live in the inflated layout, so this must follow setContentView.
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
                    // The toolbar back arrow behaves exactly like the system back key.
                    onBackPressed();
                }
            });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden using whichever view holds focus; when nothing is focused there
        // is no window token and the step is skipped.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        finish();
    }

    private void init() {
        etEnterMobile = (EditText) findViewById(R.id.etEnterMobile);
        txtLoginErr = (TextView) findViewById(R.id.txtLoginErr);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which onBackPressed
        // and the success callbacks do.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void LoginLater(View view) {
        // Logging in later leaves this screen the same way as back.
        onBackPressed();
    }

    public void ProceedForLogin(View view) {
        // A new presenter is built on each tap, so no presenter state carries over between
        // attempts.
        loginRegisterPresenter = new LoginRegisterPersenterImpl(this);
        loginRegisterPresenter.CheckLoginORRegister( etEnterMobile.getText().toString(),
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }

    @Override
    public void MobileFieldEmpty() {
        txtLoginErr.setText("Please enter your mobile number");
    }

    @Override
    public void MobileLengthErr() {
        // A wrong length is reported twice: in a dialog and in the inline error text.
        Dialogs.standardDialogShow_1btn(this,"Alert","Please enter correct mobile number","OK","false");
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

        // The client id is stored before branching, so it is saved even when next_step is
        // unrecognized.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());

        if (body.getDetails().getNext_step().equals("login")) {
            // SignIn receives the number under "user_mobile", while the OTP and sign-up screens
            // use "u_mobile".
            startActivity(new Intent(LoginRegister.this, SignIn.class)
                    .putExtra("user_mobile",etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(LoginRegister.this, OtpVerification.class)
                    .putExtra("u_mobile",etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(LoginRegister.this, SignUp.class)
                    .putExtra("u_mobile",etEnterMobile.getText().toString()));
        } else {
            // An unrecognized next_step shows the generic error, yet this screen still finishes
            // below.
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
        }
        hideKeyboard();
        finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body) {
        if (body == null) {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
            return;
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        // The name from the reply is forwarded with the number to the OTP screen.
        startActivity(new Intent(this, OtpVerification.class)
                .putExtra("u_mobile",etEnterMobile.getText().toString())
                .putExtra("u_name",body.getDetails().getName()));
        hideKeyboard();
        finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the mobile field's window token, so it works whichever view currently has focus.
        imm.hideSoftInputFromWindow(etEnterMobile.getWindowToken(), 0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
