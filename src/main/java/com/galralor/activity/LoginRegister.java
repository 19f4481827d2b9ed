package com.galralor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galralor.R;
import com.galralor.model.LoginRegisterPersenterImpl;
import com.galralor.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.galralor.pojo.login_register.LoginOrRegister;
import com.galralor.presenter.LoginRegisterPresenter;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.Dialogs;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Takes a mobile number and routes to sign-in, OTP verification or sign-up according to the
 * server's next step.
 */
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

    private void setCustomToolBar() {

        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Sign In Or Register");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity. The focused view is read afterwards only to
        // hide the soft keyboard it opened.
        super.onBackPressed();

        //====HIDE KEYBOARD==========
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        finish();
    }

    private void init() {
        etEnterMobile = findViewById(R.id.etEnterMobile);
        txtLoginErr = findViewById(R.id.txtLoginErr);

        //=====SHOWING KEYBOARD============
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard as soon as the screen appears, without waiting for a tap
        // on the field. It is hidden again in onBackPressed and before a success callback finishes.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * "Login later" takes the back path and closes this screen.
     */
    public void LoginLater(View view) {
        onBackPressed();
    }

    public void ProceedForLogin(View view) {
        loginRegisterPresenter = new LoginRegisterPersenterImpl(this);
        // The stored new-login flag is passed to the presenter. Responses arrive through the
        // LoginRegisterView callbacks below.
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }

    @Override
    public void MobileFieldEmpty() {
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

        // The client id is saved for every response, even one with an unknown next step.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());

        // Note that SignIn receives the number as "user_mobile" while the other screens read
        // "u_mobile". An unrecognised step only shows the generic error, and this screen is
        // finished in every case with a body.
        if (body.getDetails().getNext_step().equals("login")) {
            startActivity(new Intent(LoginRegister.this, SignIn.class)
                    .putExtra("user_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(LoginRegister.this, OtpVerification.class)
                    .putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(LoginRegister.this, SignUp.class)
                    .putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);

        hideKeyboard();
        finish();

    }

    /**
     * The new-login response always leads to OTP verification, carrying the typed mobile number
     * and the name returned by the server. A failed request (null) shows the generic error.
     */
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
        hideKeyboard();
        finish();

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etEnterMobile.getWindowToken(), 0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
