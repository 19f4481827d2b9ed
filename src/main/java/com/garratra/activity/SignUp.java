/*
 * Collects mobile, name, email and two password fields and registers a new account through a
 * presenter, acting as its view. SignupLater sends the five field texts to a SignUpPresenterImpl,
 * which answers through EmptyField, EmailPattern, PasswordLengthErr, PasswordDoNotMatch or
 * SuccessSignUp. A code "1" reply stores the mobile and client id. When the next step is
 * "mobile_verification", the user is sent to OtpVerification with both values. A code "2" reply
 * shows the server message in a dialog.
 */
package com.garratra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garratra.R;
import com.garratra.model.SignUpPresenterImpl;
import com.garratra.pojo.signupresponse.SignUpResponse;
import com.garratra.presenter.SignUpPresenter;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.Dialogs;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {

    EditText etUserMobile,etUserName,etUserEmail,etUserPassword,etUserRetypPassword;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // The layout provides its own toolbar views, set up in setCustomToolBar, so the support
        // action bar is hidden.
        getSupportActionBar().hide();

        setCustomToolBar();

        init();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView)findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Sign Up");
        // The toolbar back image runs onBackPressed, so it behaves like the system back key.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first, then LoginRegister is started so
        // the user lands on it.
        super.onBackPressed();
        startActivity(new Intent(this,LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText)findViewById(R.id.etUserMobile);
        etUserName = (EditText)findViewById(R.id.etUserName);
        etUserEmail = (EditText)findViewById(R.id.etUserEmail);
        etUserPassword = (EditText)findViewById(R.id.etUserPassword);
        etUserRetypPassword = (EditText)findViewById(R.id.etUserRetypPassword);

        // A non-empty "u_mobile" extra fills the mobile field and locks it, and focus moves to the
        // name field as the next one to fill. An empty extra leaves all fields editable.
        if (!getIntent().getStringExtra("u_mobile").equals("")){
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            etUserName.requestFocus();
        }
    }

    /**
     * Opens FindRestaurant directly. Nothing is sent to the presenter here; registration happens
     * in SignupLater.
     */
    public void GoForSignup(View view){
        startActivity(new Intent(SignUp.this,FindRestaurant.class));
    }



    public void SignupLater(View view){
        // A new presenter is built on each click and receives all five raw field texts, including
        // both password entries so they can be compared.
        SignUpPresenter signUpPresenter = new SignUpPresenterImpl(this);
        signUpPresenter.GoForSignUp(etUserMobile.getText().toString(),
                etUserName.getText().toString(),
                etUserEmail.getText().toString(),
                etUserPassword.getText().toString(),
                etUserRetypPassword.getText().toString());
    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(this,Constants.noEmptyFieldMsg);
    }

    @Override
    public void EmailPattern() {
        ConstantMethods.ShowToastMsg(this,"Please enter the proper email id.");
    }

    @Override
    public void PasswordLengthErr() {
        ConstantMethods.ShowToastMsg(this,Constants.passwordLength);
    }

    @Override
    public void PasswordDoNotMatch() {
        ConstantMethods.ShowToastMsg(this,"Password do not match.");
    }

    @Override
    public void SuccessSignUp(SignUpResponse body) {

        // No body (a failed request or a non-2xx reply) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
            return;
        }

        // The request echoed in the reply is logged with doubled single quotes removed.
        Log.i("getNext_step",body.getRequest().toString().replace("''",""));

        if (body.getCode().equals("1")){
            // Mobile and client id are saved for every code "1" reply, before the next step is
            // checked, so they are stored even when the error toast is shown.
            PreferenceStorage pref = new PreferenceStorage(SignUp.this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE,etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID,body.getDetails().getClient_id());
            // "mobile_verification" is the only next step handled. Any other value shows the
            // generic error and the user stays on this form.
            if (body.getDetails().getNext_steps().equals("mobile_verification")){
                Log.i("getClient_id",body.getDetails().getClient_id());
                // OtpVerification receives both the mobile and the client id as extras. This
                // activity then finishes, so back from OTP does not return to the filled form.
                startActivity(new Intent(SignUp.this,OtpVerification.class)
                        .putExtra("u_mobile",etUserMobile.getText().toString())
                        .putExtra("client_id",body.getDetails().getClient_id()));
                finish();
            }
            else {
                ConstantMethods.ShowToastMsg(SignUp.this,Constants.errorMessage);
            }

        }
        else if (body.getCode().equals("2")) {
            // The server's own message for code "2" is shown in a one-button dialog rather than a
            // toast.
            Dialogs.standardDialogShow_1btn(SignUp.this,"Alert",body.getMsg(),"OK","false");
        }
        else {
            // Codes other than "1" and "2" fall back to the generic error toast.
            ConstantMethods.ShowToastMsg(SignUp.this,Constants.errorMessage);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
