/*
 * Asks for a mobile number and sends it to the presenter together with the stored new-login flag,
 * then routes on the reply. An older-style reply names a next step (login, mobile verification or
 * register) and opens the matching screen. A newer-style reply always opens OTP verification with
 * the user's name. Both save the returned client id first, and every non-null reply finishes this
 * screen. An empty or wrong-length number shows its error in place.
 */
package com.zalratra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratra.R;
import com.zalratra.model.LoginRegisterPersenterImpl;
import com.zalratra.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.zalratra.pojo.login_register.LoginOrRegister;
import com.zalratra.presenter.LoginRegisterPresenter;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.Dialogs;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {
    EditText etEnterMobile;
    TextView txtLoginErr;
    LoginRegisterPresenter loginRegisterPresenter;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;
    private TextView txtToolbarTitle;
    PreferenceStorage preferenceStorage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        preferenceStorage=new PreferenceStorage(this);
        setCustomToolBar();
        init();
    }

    /**
     * The toolbar's back arrow goes through onBackPressed, so it hides the keyboard the same way
     * the system back key does.
     */
    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Sign In Or Register");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginRegister.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard can only be hidden through a focused view's window token, so this step is
        // skipped when nothing has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        finish();
    }

    private void init() {
        etEnterMobile=findViewById(R.id.etEnterMobile);
        txtLoginErr=findViewById(R.id.txtLoginErr);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the number can be typed at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }
    // when user not wanna to login
    public void LoginLater(View view){
        // Takes the same path as back: the keyboard is hidden and the screen closes without
        // logging in.
        onBackPressed();
    }
    // this is entering mobile number when login and register
    public void ProceedForLogin(View view){
        loginRegisterPresenter=new LoginRegisterPersenterImpl(this);
        // The flag read from preferences goes to the presenter with the typed text, and a new
        // presenter is made on each tap.
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(),preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }
    // shows an error when the mobile field is empty
    @Override
    public void MobileFieldEmpty() {
        txtLoginErr.setText("Please enter your mobile number");
    }
    // shows an error when the mobile number is not valid
    @Override
    public void MobileLengthErr() {

        // Shows the error both as a dialog and as inline text.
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
        // The client id is saved before branching, so it is stored even when the next step is not
        // recognised.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        if(body.getDetails().getNext_step().equals("login") ){
            // The sign-in screen gets the number under "user_mobile", while the other two screens
            // get it under "u_mobile".
            startActivity(new Intent(LoginRegister.this,SignIn.class).putExtra("user_mobile",etEnterMobile.getText().toString()));
        } else if(body.getDetails().getNext_step().equals("mobile_verification") ){
            startActivity(new Intent(LoginRegister.this, OtpVerification.class).putExtra("u_mobile",etEnterMobile.getText().toString()));
        } else if(body.getDetails().getNext_step().equals("register") ){
            startActivity(new Intent(LoginRegister.this, SignUp.class).putExtra("u_mobile",etEnterMobile.getText().toString()));
        } else {
            // An unrecognised next step shows the generic error, and the screen still closes
            // below.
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
        // Unlike the older reply there is no branching: every non-null reply leads to OTP
        // verification with the returned name.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        startActivity(new Intent(LoginRegister.this, OtpVerification.class)
                .putExtra("u_mobile",etEnterMobile.getText().toString())
                .putExtra("u_name",body.getDetails().getName()));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy fonts apply here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
