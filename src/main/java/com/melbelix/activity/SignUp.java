/*
 * Registration form that gathers mobile, name, email and a password typed twice, with the mobile
 * optionally locked to a value passed in the intent. SignupLater sends the five fields to
 * SignUpPresenterImpl, and the outcome returns through the SignUpView callbacks: toasts for each
 * validation problem, or SuccessSignUp with the server reply. A code "1" reply stores the mobile
 * and client id, and when the next step is "mobile_verification" it moves on to OtpVerification
 * and closes this form. Back navigation reopens LoginRegister.
 */
package com.melbelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbelix.R;
import com.melbelix.model.SignUpPresenterImpl;
import com.melbelix.pojo.signupresponse.SignUpResponse;
import com.melbelix.presenter.SignUpPresenter;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.Dialogs;
import com.melbelix.utils.PreferenceStorage;
import com.melbelix.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {
    /**
     * The order of these fields matches the argument order passed to GoForSignUp.
     */
    EditText etUserMobile, etUserName, etUserEmail, etUserPassword, etUserRetypPassword;
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;
    private TextView txtToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        getSupportActionBar().hide();
        setCustomToolBar();
        init();
    }

    private void setCustomToolBar() {
        this.txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        this.imgBackBtn = findViewById(R.id.imgBackBtn);
        this.imgGiftIcon = findViewById(R.id.imgGiftIcon);
        this.imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);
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
        startActivity(new Intent(this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etUserEmail = (EditText) findViewById(R.id.etUserEmail);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        etUserRetypPassword = (EditText) findViewById(R.id.etUserRetypPassword);

        // The launching intent must carry "u_mobile", even if empty, because getStringExtra
        // returns null for a missing key and equals would then throw. A non-empty value locks the
        // field and moves focus to the name field.
        if (!getIntent().getStringExtra("u_mobile").equals("")) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            etUserName.requestFocus();
        }
    }


    /**
     * Opens FindRestaurant directly without sending any form data.
     */
    public void GoForSignup(View view) {
        startActivity(new Intent(this, FindRestaurant.class));
    }

    /**
     * This is the handler that actually submits the form through the presenter.
     */
    public void SignupLater(View view) {
        SignUpPresenter signUpPresenter = new SignUpPresenterImpl(this);
        signUpPresenter.GoForSignUp(etUserMobile.getText().toString(), etUserName.getText().toString(),
                                    etUserEmail.getText().toString(), etUserPassword.getText().toString(),
                                    etUserRetypPassword.getText().toString());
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
    public void SuccessSignUp(SignUpResponse body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // replace("''", "") removes every pair of adjacent single quotes from the logged request
        // text.
        Log.i("getNext_step", body.getRequest().toString().replace("''", ""));
        if (body.getCode().equals("1")){
            // Mobile and client id are saved before next_steps is checked, so they persist even
            // when the error toast below is shown.
            PreferenceStorage pref = new PreferenceStorage(this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
            // Only "mobile_verification" leads onward; OtpVerification receives the mobile and
            // client id, and finish() keeps back from returning to the filled form.
            if (body.getDetails().getNext_steps().equals("mobile_verification")){
                Log.i("getClient_id", body.getDetails().getClient_id());

                startActivity(new Intent(this, OtpVerification.class)
                        .putExtra("u_mobile", etUserMobile.getText().toString())
                        .putExtra("client_id", body.getDetails().getClient_id()));
                finish();
            }else {
                ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            }
        }else if (body.getCode().equals("2")){
            // Code "2" shows the server message in a one-button dialog, and any other code falls
            // back to the generic error toast.
            Dialogs.standardDialogShow_1btn(this, "Alert", body.getMsg(), "OK", "false");
        }else{
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the Calligraphy font wrapper before onCreate, just as SignIn does.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
