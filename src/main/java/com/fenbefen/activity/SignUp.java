/*
 * Collects mobile, name, email and two password entries and registers a new client. SignupLater
 * builds a SignUpPresenterImpl bound to this activity and passes it the five field values. Results
 * come back through the SignUpView callbacks, which either toast a validation message or hand the
 * server reply to SuccessSignUp. When success asks for mobile verification, the mobile and client
 * id are stored and OtpVerification opens. Back returns to LoginRegister, as in SignIn.
 */
package com.fenbefen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.R;
import com.fenbefen.model.SignUpPresenterImpl;
import com.fenbefen.pojo.signupresponse.SignUpResponse;
import com.fenbefen.presenter.SignUpPresenter;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.Dialogs;
import com.fenbefen.utils.PreferenceStorage;
import com.fenbefen.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView{
    EditText etUserMobile,etUserName,etUserEmail,etUserPassword,etUserRetypPassword;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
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
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this,LoginRegister.class));
    }

    private void init(){
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etUserEmail = (EditText) findViewById(R.id.etUserEmail);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        etUserRetypPassword = (EditText) findViewById(R.id.etUserRetypPassword);

        // The launcher must supply the "u_mobile" extra, even as an empty string, because it is
        // read with no null check. A non-empty number is prefilled and locked, and focus moves to
        // the name field. An empty one leaves the mobile field editable.
        if(!getIntent().getStringExtra("u_mobile").equals("")){
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            etUserName.requestFocus();
        }

    }

    /**
     * Only opens FindRestaurant. No registration request is sent from here; that happens in
     * SignupLater.
     */
    public void GoForSignup(View view) {
        startActivity(new Intent(this,FindRestaurant.class));
    }

    public void SignupLater(View view) {

        // A fresh presenter on each tap receives the raw text of all five fields, with both
        // password entries passed unchanged.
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
    public void SuccessSignUp(SignUpResponse body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }

        // Logs the request echoed in the response, with every pair of single quotes removed from
        // its text.
        Log.i("getNext_step",body.getRequest().toString().replace("''",""));

        // On code "1", the mobile and client id are saved before next_steps is checked. They stay
        // stored even when the step is not "mobile_verification" and the generic error is shown.
        if(body.getCode().equals("1")){
            PreferenceStorage pref= new PreferenceStorage(SignUp.this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE,etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID,body.getDetails().getClient_id());
            if(body.getDetails().getNext_steps().equals("mobile_verification")){
                Log.i("getClient_id",body.getDetails().getClient_id());
                // OtpVerification gets the number and client id as extras. Finishing here keeps
                // back from returning to the filled form.
                startActivity(new Intent(this,OtpVerification.class)
                        .putExtra("u_mobile",etUserMobile.getText().toString())
                        .putExtra("client_id",body.getDetails().getClient_id()));
                finish();
            }else{
                ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
            }
        }else if(body.getCode().equals("2")){
            // Code "2" shows the server's message in a one-button dialog. Any other code gets the
            // same generic toast as a null body.
            Dialogs.standardDialogShow_1btn(this,  "Alert", body.getMsg()  , "OK","false");
        }else{
            ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
