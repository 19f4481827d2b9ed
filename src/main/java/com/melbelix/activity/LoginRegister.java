/*
 * Collects a mobile number and asks a presenter whether the user should sign in, verify the number
 * or register, then opens the matching screen. onCreate wires the custom toolbar and forces the
 * keyboard open, and ProceedForLogin sends the number together with the stored new-login flag. Two
 * view callbacks handle the replies: SuccessSignInOrRegister routes by next_step, while
 * newLoginSuccess always goes to OTP verification. Both store the returned client id in
 * preferences before leaving. Back and LoginLater hide the keyboard and close the screen.
 */
package com.melbelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbelix.R;
import com.melbelix.model.LoginRegisterPersenterImpl;
import com.melbelix.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.melbelix.pojo.login_register.LoginOrRegister;
import com.melbelix.presenter.LoginRegisterPresenter;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.Dialogs;
import com.melbelix.utils.PreferenceStorage;
import com.melbelix.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {

    EditText etEnterMobile;
    TextView txtLoginErr;
    /**
     * Replaced with a new instance on each ProceedForLogin tap.
     */
    LoginRegisterPresenter loginRegisterPresenter;
    PreferenceStorage preferenceStorage;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;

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

        //Click on Back button
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // The keyboard is hidden through the focused view's window token; when nothing has focus
        // that step is skipped.
        super.onBackPressed();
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

        InputMethodManager inputMethodManager= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard on entry so the number can be typed straight away.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    /**
     * Leaving without logging in takes the same path as Back, including hiding the keyboard.
     */
    public void LoginLater(View view) {
        onBackPressed();
    }

    public void ProceedForLogin(View view) {
        loginRegisterPresenter = new LoginRegisterPersenterImpl(LoginRegister.this);
        // Sends the typed number as it stands, together with the stored KEY_IS_NEW_LOGIN_AVAILABLE
        // flag.
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(),
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }

    @Override
    public void MobileFieldEmpty() {
        txtLoginErr.setText("Please enter your mobile number");
    }

    @Override
    public void MobileLengthErr() {
        // Reports the error in two places: a one-button dialog and the inline error TextView.
        Dialogs.standardDialogShow_1btn(LoginRegister.this,"Alert","Please enter correct mobile number","OK","false");
        txtLoginErr.setText("Please enter correct mobile number");
    }

    @Override
    public void SuccessSignInOrRegister(LoginOrRegister success) {
        // No body (a failed request or a non-2xx reply) shows the generic error and keeps this
        // screen open for another try.
        if (success == null) {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
            return;
        }
        // The client id is saved whatever step follows, even an unrecognised one.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID,success.getDetails().getClient_id());
        // "login" opens SignIn with the number under "user_mobile", while "mobile_verification"
        // and "register" pass it as "u_mobile"; an unrecognised step toasts the generic error.
        if (success.getDetails().getNext_step().equals("login")) {
            startActivity(new Intent(LoginRegister.this, SignIn.class).putExtra("user_mobile",etEnterMobile.getText().toString()));
        }else if (success.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(LoginRegister.this,OtpVerification.class).putExtra("u_mobile",etEnterMobile.getText().toString()));
        }else if (success.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(LoginRegister.this,SignUp.class).putExtra("u_mobile",etEnterMobile.getText().toString()));
        }else
            ConstantMethods.ShowToastMsg(LoginRegister.this,Constants.errorMessage);

        // Reached on every non-null reply, so this screen also closes after the unknown-step
        // toast.
        finish();

    }

    @Override
    public void newLoginSuccess(getOtpNewLogin success) {
        // As in SuccessSignInOrRegister, a null reply toasts the generic error and keeps the
        // screen open.
        if (success == null) {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
            return;
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, success.getDetails().getClient_id());
        // Always continues to OtpVerification, adding the returned name as "u_name" alongside the
        // number.
        startActivity(new Intent(LoginRegister.this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString())
                .putExtra("u_name", success.getDetails().getName()));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
