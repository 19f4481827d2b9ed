/*
 * Registers a new user from mobile, name, email, password and retyped password. SignupLater hands
 * these fields to a SignUpPresenterImpl, which answers through the SignUpView callbacks. The
 * validation callbacks show toasts. On success, SuccessSignUp saves the mobile and the returned
 * client id in PreferenceStorage, and when the server's next step is "mobile_verification" it
 * opens OtpVerification with both values. A mobile number passed in the "u_mobile" extra is shown
 * locked, and back navigation opens LoginRegister.
 */
package com.zalratra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratra.R;
import com.zalratra.model.SignUpPresenterImpl;
import com.zalratra.pojo.signupresponse.SignUpResponse;
import com.zalratra.presenter.SignUpPresenter;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.Dialogs;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView
{
    EditText etUserMobile, etUserName, etUserRetypPassword, etUserEmail, etUserPassword;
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
    private void setCustomToolBar()
    {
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
    public void onBackPressed()
    {
        // super.onBackPressed finishes this screen; LoginRegister is then started explicitly so
        // back always returns there.
        super.onBackPressed();
        startActivity(new Intent(this,LoginRegister.class));
    }
    private void init()
    {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etUserEmail = (EditText) findViewById(R.id.etUserEmail);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        etUserRetypPassword = (EditText) findViewById(R.id.etUserRetypPassword);

        // The intent must carry a "u_mobile" extra. A non-empty value fills and locks the mobile
        // field and moves focus to the name field; an empty string leaves the mobile field
        // editable.
        if(!getIntent().getStringExtra("u_mobile").equals(""))
        {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            etUserName.requestFocus();
        }

    }
    /**
     * Opens FindRestaurant directly without sending any registration data; the registration
     * request is made by SignupLater.
     */
    public void GoForSignup(View view)
    {
        startActivity(new Intent(this,FindRestaurant.class));
    }
    public void SignupLater(View view)
    {
        // The fields go to the presenter in this order: mobile, name, email, password, retyped
        // password. The result comes back through the callbacks below.
        SignUpPresenter signUpPresenter = new SignUpPresenterImpl(this);
        signUpPresenter.GoForSignUp(etUserMobile.getText().toString(),etUserName.getText().toString(),etUserEmail.getText().toString(),etUserPassword.getText().toString(),
                etUserRetypPassword.getText().toString());
    }

    @Override
    public void EmptyField()
    {
        ConstantMethods.ShowToastMsg(this, Constants.noEmptyFieldMsg);
    }

    @Override
    public void EmailPattern()
    {
        ConstantMethods.ShowToastMsg(this, "Please enter the proper email id.");
    }

    @Override
    public void PasswordLengthErr()
    {
        ConstantMethods.ShowToastMsg(this, Constants.passwordLength);
    }

    @Override
    public void PasswordDoNotMatch()
    {
        ConstantMethods.ShowToastMsg(this, "Password do not match.");
    }

    @Override
    public void SuccessSignUp(SignUpResponse body)
    {
        // No body (a failed request) shows the generic error.
        if (body == null)
        {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Logs the echoed request with every pair of single quotes removed.
        Log.i("getNext_step",body.getRequest().toString().replace("''",""));
        // Code "1" continues registration, code "2" shows the server's message in a dialog, and
        // any other code shows the generic error.
        if(body.getCode().equals("1"))
        {
            // The mobile and client id are stored before the next step is checked, so they are
            // saved even when that step is not mobile verification.
            PreferenceStorage pref = new PreferenceStorage(this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());

            // Only a next step of "mobile_verification" moves on, passing "u_mobile" and
            // "client_id" to OtpVerification and finishing this screen; any other value shows the
            // generic error and stays here.
            if(body.getDetails().getNext_steps().equals("mobile_verification"))
            {
                Log.i("getClient_id",body.getDetails().getClient_id());
                startActivity(new Intent(this,OtpVerification.class).putExtra("u_mobile",etUserMobile.getText().toString()).
                        putExtra("client_id",body.getDetails().getClient_id()));
                finish();
            }
            else
            {
                ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            }

        }else if(body.getCode().equals("2"))
        {
            // A one-button "Alert" dialog carries the server's own message text for code "2".
            Dialogs.standardDialogShow_1btn(this,"Alert",body.getMsg(),"OK","false");
        }else
        {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
