/*
 * Asks for a mobile number and sends the user on to sign-in, OTP verification or sign-up. onCreate
 * hides the action bar, wires the custom toolbar and forces the soft keyboard open.
 * ProceedForLogin then passes the number and the KEY_IS_NEW_LOGIN_AVAILABLE flag to
 * LoginRegisterPersenterImpl. The reply comes through one of two LoginRegisterView callbacks:
 * SuccessSignInOrRegister picks the next screen from the server's next_step, while newLoginSuccess
 * always goes to OtpVerification. Both save the returned client id before navigating and then
 * finish this screen.
 */
package com.zalrenix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrenix.R;
import com.zalrenix.model.LoginRegisterPersenterImpl;
import com.zalrenix.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.zalrenix.pojo.login_register.LoginOrRegister;
import com.zalrenix.presenter.LoginRegisterPresenter;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.Dialogs;
import com.zalrenix.utils.PreferenceStorage;
import com.zalrenix.view.LoginRegisterView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView {
    EditText etEnterMobile;
    TextView txtLoginErr, txtToolbarTitle;
    LoginRegisterPresenter loginRegisterPresenter;

    PreferenceStorage preferenceStorage;
    private ImageView imgBackBtn, imgLoginOrLogout, imgGiftIcon;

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

        // The toolbar back arrow takes the same path as the system back key.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The keyboard is then hidden using the focused
        // view's window token; when nothing has focus there is no token, and the keyboard is left
        // as it is.
        super.onBackPressed();

        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        this.finish();
    }

    private void init() {
        etEnterMobile = findViewById(R.id.etEnterMobile);
        txtLoginErr = findViewById(R.id.txtLoginErr);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard at once for the mobile field, and it stays up until
        // explicitly hidden, which onBackPressed does.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void LoginLater(View view) {
        // Skipping login takes the same route as back and closes this screen.
        onBackPressed();
    }

    public void ProceedForLogin(View view) {
        // Each tap stores a fresh presenter in the field and sends the raw field text together
        // with the stored KEY_IS_NEW_LOGIN_AVAILABLE flag.
        loginRegisterPresenter = new LoginRegisterPersenterImpl(this);
        loginRegisterPresenter.CheckLoginORRegister(etEnterMobile.getText().toString(), preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
    }

    @Override
    public void MobileFieldEmpty() {
        txtLoginErr.setText("Please enter your mobile number");
    }

    @Override
    public void MobileLengthErr() {
        // Reports the error in two places: a one-button dialog and the inline text under the
        // field.
        Dialogs.standardDialogShow_1btn(this, "Alert", "Please enter correct mobile number", "OK", "false");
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
        // The client id is saved before next_step is read, so it is stored even when the step is
        // unknown.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        if (body.getDetails().getNext_step().equals("login")) {
            // SignIn receives the number under the extra "user_mobile", while OtpVerification and
            // SignUp receive it under "u_mobile".
            startActivity(new Intent(this, SignIn.class).putExtra("user_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("mobile_verification")) {
            startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else if (body.getDetails().getNext_step().equals("register")) {
            startActivity(new Intent(this, SignUp.class).putExtra("u_mobile", etEnterMobile.getText().toString()));
        } else {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
        }

        // Reached for every non-null body, including an unknown step, so the screen also closes
        // after the error toast.
        finish();
    }

    @Override
    public void newLoginSuccess(getOtpNewLogin body) {
        if (body == null) {
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
            return;
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
        // Opens OtpVerification for any non-null body, passing the name from the reply as "u_name"
        // along with the number.
        startActivity(new Intent(this, OtpVerification.class)
                .putExtra("u_mobile", etEnterMobile.getText().toString())
                .putExtra("u_name", body.getDetails().getName()));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
