/*
 * Registration form for mobile, name, email, password and the retyped password, with the mobile
 * locked when a non-empty "u_mobile" extra is passed in. The SignupLater handler builds a
 * SignUpPresenterImpl and passes it the five field strings. The presenter answers through this
 * activity's SignUpView callbacks: four of them show validation toasts and SuccessSignUp handles
 * the server reply. When the server returns code "1" with next step "mobile_verification", the
 * mobile number and client id are saved and the user moves on to OtpVerification.
 */
package com.zalrenix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrenix.R;
import com.zalrenix.model.SignUpPresenterImpl;
import com.zalrenix.pojo.signupresponse.SignUpResponse;
import com.zalrenix.presenter.SignUpPresenter;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.Dialogs;
import com.zalrenix.utils.PreferenceStorage;
import com.zalrenix.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;
    private TextView txtToolbarTitle;
    /**
     * Read as plain strings when the form is submitted; the mobile field may be disabled but is
     * still read.
     */
    EditText etUserMobile, etUserName, etUserEmail, etUserPassword, etUserRetypPassword;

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

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Finishes this screen and opens LoginRegister, so back never returns to the screen that
        // started sign-up.
        startActivity(new Intent(SignUp.this, LoginRegister.class));

    }

    private void init() {

        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etUserEmail = (EditText) findViewById(R.id.etUserEmail);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        etUserRetypPassword = (EditText) findViewById(R.id.etUserRetypPassword);
        // The field is locked only when the extra is non-empty; otherwise it stays editable, and
        // focus moves to the name field only in the locked case.
        if (!getIntent().getStringExtra("u_mobile").equals("")) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            etUserName.requestFocus();
        }
    }

    public void GoForSignup(View view) {
        // Opens FindRestaurant directly without calling the presenter or sending any form data.
        startActivity(new Intent(SignUp.this, FindRestaurant.class));
    }

    public void SignupLater(View view) {
        SignUpPresenter signUpPresenter = new SignUpPresenterImpl(SignUp.this);
        // The arguments are passed in the order mobile, name, email, password, retyped password;
        // the presenter compares the last two for the PasswordDoNotMatch case.
        signUpPresenter.GoForSignUp(etUserMobile.getText().toString(), etUserName.getText().toString(), etUserEmail.getText().toString(), etUserPassword.getText().toString(), etUserRetypPassword.getText().toString());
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
        // No body (a failed request or a non-2xx reply) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
            return;
        }

        // Logs the echoed request with every pair of single quotes removed.
        Log.i("getNext_step",body.getRequest().toString().replace("''", ""));
        //1 Success Code
        //2 Alert Code
        //Anything else is an error
        if (body.getCode().equals("1")) {
            // Mobile and client id are saved before next_steps is checked, so they stay stored
            // even when the generic error toast follows.
            PreferenceStorage pref = new PreferenceStorage(SignUp.this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE,etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID,body.getDetails().getClient_id());
            // Example: code "1" with next_steps "mobile_verification" opens OtpVerification with
            // "u_mobile" and "client_id" and then finishes this form; any other next_steps value
            // only shows the error toast.
            if (body.getDetails().getNext_steps().equals("mobile_verification")) {
                Log.i("getClient_id",body.getDetails().getClient_id());

                startActivity(new Intent(SignUp.this, OtpVerification.class)
                        .putExtra("u_mobile", etUserMobile.getText().toString())
                        .putExtra("client_id",body.getDetails().getClient_id()));
                // Finishing here means back from OTP verification does not reopen the submitted
                // form.
                finish();
            } else {
                ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
            }
        } else if (body.getCode().equals("2")) {
            // Code "2" shows the server's message in a one-button dialog instead of a toast, so
            // the user has to dismiss it.
            Dialogs.standardDialogShow_1btn(SignUp.this, "Alert", body.getMsg(), "OK", "false");
        } else {
            ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
        }


    }

    /***
     * This is for Calligraphy lib
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
