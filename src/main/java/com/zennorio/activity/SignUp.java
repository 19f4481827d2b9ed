/*
 * Registers a new account by collecting mobile, name, email and two password entries and
 * submitting them to a sign-up presenter that reports back through the SignUpView callbacks. When
 * the launching screen passes a non-empty "u_mobile", init pre-fills and locks the mobile field.
 * Validation failures come back as toasts. A reply with code "1" saves the mobile and client id,
 * then continues to OtpVerification when the server asks for mobile verification. A reply with
 * code "2" shows the server's message in a dialog. The button handler named SignupLater is the one
 * that submits, while GoForSignup only opens FindRestaurant.
 */
package com.zennorio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.model.SignUpPresenterImpl;
import com.zennorio.pojo.signupresponse.SignUpResponse;
import com.zennorio.presenter.SignUpPresenter;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.Dialogs;
import com.zennorio.utils.PreferenceStorage;
import com.zennorio.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {

    EditText etUserMobile, etUserName, etUserEmail, etUserPassword, etUserRetypPassword;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // The action bar is hidden because the layout supplies its own toolbar, which
        // setCustomToolBar wires up.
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
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and then opens LoginRegister fresh, whether back was triggered by
        // the icon or the system button.
        super.onBackPressed();
        startActivity(new Intent(this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etUserEmail = (EditText) findViewById(R.id.etUserEmail);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        etUserRetypPassword = (EditText) findViewById(R.id.etUserRetypPassword);
        // An empty extra leaves the field editable so the user can type a number. A real number is
        // locked and focus moves straight to the name field.
        if (!getIntent().getStringExtra("u_mobile").equals("")) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            etUserName.requestFocus();
        }
    }

    public void GoForSignup(View view) {
        // Opens restaurant search without submitting the form or saving anything.
        startActivity(new Intent(SignUp.this, FindRestaurant.class));
    }

    public void SignupLater(View view) {
        // A new presenter is built on each tap. Its checks report through EmptyField,
        // EmailPattern, PasswordLengthErr or PasswordDoNotMatch before any success reply.
        SignUpPresenter signUpPresenter = new SignUpPresenterImpl(SignUp.this);
        signUpPresenter.GoForSignUp(
                etUserMobile.getText().toString(),
                etUserName.getText().toString(),
                etUserEmail.getText().toString(),
                etUserPassword.getText().toString(),
                etUserRetypPassword.getText().toString()
        );
    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void EmailPattern() {
        ConstantMethods.ShowToastMsg(this, "Please enter the proper email id.");
    }

    @Override
    public void PasswordLengthErr() {
        ConstantMethods.ShowToastMsg(this, Constants.passwordLength);
    }

    @Override
    public void PasswordDoNotMatch() {
        ConstantMethods.ShowToastMsg(this, "Password do not match.");
    }

    @Override
    public void SuccessSignUp(SignUpResponse signUpResponse) {
        // No body (a failed request or a non-2xx reply) shows the generic error.
        if (signUpResponse == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Logs the echoed request with doubled single quotes stripped out.
        Log.i("getNext_step", signUpResponse.getRequest().toString().replace("''", ""));

        if (signUpResponse.getCode().equals("1")) {

            // The mobile and client id are saved before the next-step check, so they persist even
            // when that step is not handled.
            PreferenceStorage pref = new PreferenceStorage(SignUp.this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID, signUpResponse.getDetails().getClient_id());

            // "mobile_verification" is the only next step acted on. Any other value shows the
            // generic error but keeps the saved values.
            if (signUpResponse.getDetails().getNext_steps().equals("mobile_verification")) {

                Log.i("getClient_id", signUpResponse.getDetails().getClient_id());
                // The OTP screen receives the mobile and client id as extras. finish stops back
                // navigation from returning to the filled form.
                startActivity(new Intent(SignUp.this, OtpVerification.class).
                        putExtra("u_mobile", etUserMobile.getText().toString())
                        .putExtra("client_id", signUpResponse.getDetails().getClient_id()));
                finish();

            } else {

                ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
            }

        } else if (signUpResponse.getCode().equals("2")) {
            // Code "2" carries a server explanation, so it is shown in a one-button dialog instead
            // of a brief toast.
            Dialogs.standardDialogShow_1btn(this, "Alert", signUpResponse.getMsg(), "OK", "false");
        } else {
            // Any code other than "1" or "2" falls back to the generic error.
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
        }
    }

      /*On below line we are calling calligraphy contextWrapper to add custom font in this activity.*/
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
