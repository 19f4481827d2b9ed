/*
 * Collects mobile, name, email and two password entries and hands them to a SignUpPresenter, then
 * reacts to the SignUpView callbacks. The mobile field is prefilled and locked when the launching
 * screen passes a non-empty "u_mobile" extra. A code "1" response stores the mobile and client id.
 * When the server then asks for mobile verification, the screen moves to OtpVerification with both
 * values. Code "2" shows the server message in a dialog, and any other code shows a generic error.
 * Back navigation reopens LoginRegister, as in sign-in.
 */
package com.sydator.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.model.SignUpPresenterImpl;
import com.sydator.pojo.signupresponse.SignUpResponse;
import com.sydator.presenter.SignUpPresenter;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.Dialogs;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {

    EditText etUserMobile, etUserName, etUserEmail, etUserPassword, etUserRetypPassword;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        getSupportActionBar().hide();

        setCustomToolBar();
        init();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);

        txtToolbarTitle.setText("Sign Up");

        // The toolbar arrow shares onBackPressed with the system back key.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This activity finishes first, then LoginRegister is started.
        super.onBackPressed();
        startActivity(new Intent(SignUp.this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etUserEmail = (EditText) findViewById(R.id.etUserEmail);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        etUserRetypPassword = (EditText) findViewById(R.id.etUserRetypPassword);

        // With an empty "u_mobile" value, the field stays editable and focus stays where the
        // layout puts it.
        if (!getIntent().getStringExtra("u_mobile").equals("")) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            // With the mobile already fixed, focus moves straight to the name field.
            etUserName.requestFocus();
        }
    }

    /**
     * Opens FindRestaurant directly, without calling the presenter or saving anything.
     */
    public void GoForSignup(View view) {
        startActivity(new Intent(SignUp.this, FindRestaurant.class));
    }

    public void SignupLater(View view) {
        // This handler sends the registration request. All five field values are passed unchanged,
        // so checks that lead to EmptyField, EmailPattern, PasswordLengthErr or PasswordDoNotMatch
        // are for the presenter to trigger.
        SignUpPresenter signUpPresenter = new SignUpPresenterImpl(SignUp.this);
        signUpPresenter.GoForSignUp(etUserMobile.getText().toString(), etUserName.getText().toString(),
                etUserEmail.getText().toString(), etUserPassword.getText().toString(),
                etUserRetypPassword.getText().toString());
    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(SignUp.this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void EmailPattern() {
        ConstantMethods.ShowToastMsg(SignUp.this, "Please enter the proper email id.");
    }

    @Override
    public void PasswordLengthErr() {
        ConstantMethods.ShowToastMsg(SignUp.this, Constants.passwordLength);
    }

    @Override
    public void PasswordDoNotMatch() {
        ConstantMethods.ShowToastMsg(SignUp.this, "Password do not match.");
    }

    @Override
    public void SuccessSignUp(SignUpResponse body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
            return;
        }
        // Logs the request echo with every pair of single quotes removed.
        Log.i("getNext_step", body.getRequest().toString().replace("''", ""));
        if (body.getCode().equals("1")) {
            // Both values are saved before the next-step check, so they stay stored even when the
            // generic error is shown below.
            PreferenceStorage pref = new PreferenceStorage(SignUp.this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());

            // Only the "mobile_verification" next step moves on. OtpVerification receives the
            // mobile and the client id, and this screen is finished so back does not return to the
            // form.
            if (body.getDetails().getNext_steps().equals("mobile_verification")) {
                Log.i("getClient_id", body.getDetails().getClient_id());
                startActivity(new Intent(SignUp.this, OtpVerification.class)
                        .putExtra("u_mobile", etUserMobile.getText().toString())
                        .putExtra("client_id", body.getDetails().getClient_id()));
                finish();
            } else {
                ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
            }
        } else if (body.getCode().equals("2")) {
            // The last argument is the string "false", in the same position where Splash passes
            // Constants.noForceUpdate or Constants.forceUpdate.
            Dialogs.standardDialogShow_1btn(SignUp.this, "Alert", body.getMsg(), "OK", "false");
        } else {
            ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
