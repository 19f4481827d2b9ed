/*
 * Entry screen of sign-in that takes a mobile number and routes to the next step the server
 * chooses. ProceedForLogin passes the number and the stored new-login flag to the presenter, which
 * reports back through MobileFieldEmpty, MobileLengthErr, SuccessSignInOrRegister or
 * newLoginSuccess. Each successful reply stores the client id in preferences before another
 * activity opens with the number as an extra, and this screen then finishes.
 */
package com.galdero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdero.R;
import com.galdero.model.LoginRegisterPersenterImpl;
import com.galdero.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.galdero.pojo.login_register.LoginOrRegister;
import com.galdero.presenter.LoginRegisterPresenter;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.Dialogs;
import com.galdero.utils.PreferenceStorage;
import com.galdero.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {

    EditText etEnterMobile;
    LoginRegisterPresenter loginRegisterPresenter;
    PreferenceStorage preferenceStorage;
    TextView txtLoginErr;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;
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
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Hides the soft keyboard, if a view holds focus, as this screen closes.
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
        // Forces the keyboard open so the number can be typed at once.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Same effect as Back.
     */
    public void LoginLater(View view) {
        onBackPressed();
    }

    /**
     * The KEY_IS_NEW_LOGIN_AVAILABLE flag is passed along, and which callback answers depends on
     * the presenter's handling of it.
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
        // Shows both a dialog and the inline error text.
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
        // The client id is saved before routing.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        // The sign-in screen takes the number as "user_mobile", while the other screens take
        // "u_mobile".
        if (body.getDetails().getNext_step().equals("login")) {
            startActivity(new Intent(LoginRegister.this, SignIn.class)
                    .putExtra("user_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(LoginRegister.this, OtpVerification.class)
                    .putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(LoginRegister.this, SignUp.class)
                    .putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else {
            // An unknown next step shows the generic error and still finishes this screen.
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
        }
        finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body) {
        if (body == null) {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
            return;
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        // The new flow always goes to OTP verification and passes the name from the reply as
        // "u_name".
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
