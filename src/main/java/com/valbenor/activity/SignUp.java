/*
 * Registers a new user from five form fields and routes the reply. onCreate hides the action bar,
 * sets up the custom toolbar and, when a mobile number was passed in, locks it into the form.
 * SignupLater hands all five field values to a presenter that has this activity as its SignUpView.
 * The view callbacks toast input errors; a code "1" reply stores the mobile and client id and
 * opens OTP verification, while code "2" shows the server's message in an alert.
 */
package com.valbenor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenor.R;
import com.valbenor.model.SignUpPresenterImpl;
import com.valbenor.pojo.signupresponse.SignUpResponse;
import com.valbenor.presenter.SignUpPresenter;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.Dialogs;
import com.valbenor.utils.PreferenceStorage;
import com.valbenor.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;
    EditText etUserName,etUserMobile,etUserEmail,etUserPassword,etUserRetypPassword;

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
                // Shares the LoginRegister restart in onBackPressed with the device back key.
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
        // A non-empty "u_mobile" extra prefills and locks the mobile field and moves focus to the
        // name field; an empty string leaves the mobile field editable.
        if(!getIntent().getStringExtra("u_mobile").equals("")) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            etUserName.requestFocus();
        }
    }

    /**
     * Only opens FindRestaurant; it sends nothing from the form.
     */
    public void GoForSignup(View view) {
        startActivity(new Intent(this,FindRestaurant.class));
    }

    public void SignupLater(View view) {
        // Despite its name, this is the handler that submits the form; the arguments go in the
        // order mobile, name, email, password, retyped password.
        SignUpPresenter signUpPresenter = new SignUpPresenterImpl(this);
        signUpPresenter.GoForSignUp(etUserMobile.getText().toString(),etUserName.getText().toString(),
                                    etUserEmail.getText().toString(),etUserPassword.getText().toString(),
                                    etUserRetypPassword.getText().toString());
    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void EmailPattern() {
        ConstantMethods.ShowToastMsg(this,"Please enter the proper email id.");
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
        // No body (a failed request or a non-2xx reply) shows the generic error.
        if (body == null)
        {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Logs the echoed request with every pair of single quotes removed.
        Log.i("getNext_step",body.getRequest().toString().replace("''",""));
        if(body.getCode().equals("1"))
        {
            // Mobile and client id are stored before the next step is checked, so they are kept
            // even when the reply leads to the generic error below.
            PreferenceStorage pref = new PreferenceStorage(this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
            // Only a "mobile_verification" next step continues; any other value on a code "1"
            // reply shows the generic error and leaves the user on the form.
            if(body.getDetails().getNext_steps().equals("mobile_verification"))
            {
                Log.i("getClient_id",body.getDetails().getClient_id());
                startActivity(new Intent(this,OtpVerification.class)
                        .putExtra("u_mobile",etUserMobile.getText().toString())
                        .putExtra("client_id",body.getDetails().getClient_id()));
                // Finishing here keeps back from the OTP screen from returning to the filled-in
                // form.
                finish();
            }else {
                ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            }
        }else if(body.getCode().equals("2"))
        {
            // The server's message is shown in a one-button alert; the last argument is passed
            // through to Dialogs unchanged.
            Dialogs.standardDialogShow_1btn(this,"Alert",body.getMsg(),"OK","false");
        }else {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
