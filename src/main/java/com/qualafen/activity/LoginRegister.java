/*
 * Takes a mobile number and hands it to a presenter, together with a stored new-login flag, and
 * the presenter answers through the view callbacks below. An empty field shows inline text; a
 * wrong length shows both a dialog and inline text. SuccessSignInOrRegister routes by its
 * next_step value to sign-in, OTP verification or sign-up. newLoginSuccess always goes to OTP
 * verification with the user's name. Both callbacks save the client id first and close this screen
 * only once a route is taken.
 */
package com.qualafen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.R;
import com.qualafen.model.LoginRegisterPersenterImpl;
import com.qualafen.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.qualafen.pojo.login_register.LoginOrRegister;
import com.qualafen.presenter.LoginRegisterPresenter;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.Dialogs;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {


    private ImageView imgLoginOrLogout, imgGiftIcon, imgBackBtn;
    private TextView txtToolbarTitle;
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
                // Goes through onBackPressed so the keyboard is hidden here too.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. The keyboard is then hidden using
        // the focused view's window token, a step skipped when nothing has focus.
        super.onBackPressed();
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

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open on entry, which is why leaving hides it explicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void LoginLater(View view) {
        // Leaving without signing in takes the same path as back.
        onBackPressed();
    }

    public void ProceedForLogin(View view) {
        loginRegisterPresenter = new LoginRegisterPersenterImpl(this);
        // The flag read from preferences goes to the presenter with the field text as typed.
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }

    @Override
    public void MobileFieldEmpty() {
        txtLoginErr.setText("Please enter your mobile number");
    }

    @Override
    public void MobileLengthErr() {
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
        // Stored before routing, so it is saved even when next_step turns out to be unknown.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        // Each next_step value opens its screen with the typed number; login uses the extra key
        // user_mobile, while the other two use u_mobile.
        if (body.getDetails().getNext_step().equals("login")) {
            startActivity(new Intent(this, SignIn.class).putExtra("user_mobile", etEnterMobile.getText().toString()));

        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString()));

        } else if (body.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(this, SignUp.class).putExtra("u_mobile", etEnterMobile.getText().toString()));

        } else {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            // Returning here skips finish, leaving this screen open for another try.
            return;
        }
        finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body_) {
        if (body_ == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body_.getDetails().getClient_id());
        // The name from the reply travels as u_name alongside the number.
        startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString()).putExtra("u_name", body_.getDetails().getName()));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
