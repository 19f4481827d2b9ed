/*
 * First login step: it takes a mobile number and routes the user to sign-in, OTP verification or
 * sign-up according to the server's answer. ProceedForLogin passes the number and the stored
 * new-login flag to the presenter. The presenter reports back through the validation callbacks or
 * through one of two success callbacks, each of which saves the client id before starting the next
 * screen. The keyboard is forced open on entry and hidden when leaving with Back.
 */
package com.talletec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.model.LoginRegisterPersenterImpl;
import com.talletec.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.talletec.pojo.login_register.LoginOrRegister;
import com.talletec.presenter.LoginRegisterPresenter;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.Dialogs;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.LoginRegisterView;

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

        // The toolbar views must be bound before init, and both need the content view set above.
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
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after super.onBackPressed, using whichever view still has focus.
        // The extra finish makes sure this screen closes even if super did not close it.
        super.onBackPressed();
        // hide the keyboard on back pressed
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

        //for keyboard open
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly. That is why
        // onBackPressed hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        //end for keyboard open
    }

    /**
     * "Later" behaves the same as Back, including hiding the keyboard.
     */
    public void LoginLater(View v) {
        onBackPressed();
    }

    public void ProceedForLogin(View v) {

        loginRegisterPresenter = new LoginRegisterPersenterImpl(LoginRegister.this);
        // The new-login flag is read from preferences on each press. It decides which success
        // callback the presenter answers with.
        loginRegisterPresenter.CheckLoginORRegister(
                etEnterMobile.getText().toString(),
                preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE)
        );
    }

    @Override
    public void MobileFieldEmpty() {
        txtLoginErr.setText("Please enter your mobile number");
    }

    @Override
    public void MobileLengthErr() {
        Dialogs.standardDialogShow_1btn(this, "Alert", "Please enter correct mobile number", "OK", "false");
        // The same message appears both in a dialog and under the field.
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

        // The client id is stored before routing, so whichever screen opens next can read it.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());

        if (body.getDetails().getNext_step().equals("login")) {
            // SignIn receives the number under "user_mobile", while OtpVerification and SignUp
            // receive it under "u_mobile". The receiving screens must read the matching key.
            startActivity(new Intent(this, SignIn.class)
                    .putExtra("user_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(this, OtpVerification.class)
                    .putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(this, SignUp.class)
                    .putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
        }
        // Runs for the unknown-step case too, so after that error toast the screen still closes.
        finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body_) {
        if (body_ == null) {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
            return;
        }

        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body_.getDetails().getClient_id());

        // The new-login flow always goes to OTP verification and also forwards the name the server
        // returned.
        startActivity(new Intent(this, OtpVerification.class)
                .putExtra("u_mobile", etEnterMobile.getText().toString())
                .putExtra("u_name", body_.getDetails().getName()));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
