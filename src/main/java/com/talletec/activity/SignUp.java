/*
 * Collects mobile, name, email, password and retyped password for a new account and hands them to
 * a SignUpPresenterImpl built on each submit tap. Input problems come back through the SignUpView
 * callbacks as toasts, and SuccessSignUp receives the server reply. Code "1" saves the mobile and
 * client id and, when the next step is "mobile_verification", opens OtpVerification with both;
 * code "2" shows the server message in a dialog; any other code, a null reply, or another next
 * step shows the generic error.
 */
package com.talletec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.model.SignUpPresenterImpl;
import com.talletec.pojo.signupresponse.SignUpResponse;
import com.talletec.presenter.SignUpPresenter;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.Dialogs;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {
    EditText etUserMobile;
    EditText etUserName;
    EditText etUserEmail;
    EditText etUserPassword;
    EditText etUserRetypPassword;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // The layout's toolbar replaces the hidden action bar.
        getSupportActionBar().hide();
        setCustomToolBar();
        init();
    }

    /**
     * Bound after setContentView; only the title text and back arrow are configured.
     */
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

    /**
     * Finishes this screen and opens LoginRegister, the same route the toolbar arrow takes.
     */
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
        // The caller must pass "u_mobile": an empty string leaves the field editable, while a
        // number is filled in, locked, and focus moves on to the name field.
        if (!getIntent().getStringExtra("u_mobile").equals("")) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            etUserName.requestFocus();
        }
    }

    /**
     * Opens FindRestaurant directly without sending anything; the form is submitted by
     * SignupLater.
     */
    public void GoForSignup(View view) {
        startActivity(new Intent(this, FindRestaurant.class));
    }

    /**
     * The five raw field texts go to the presenter in the order mobile, name, email, password,
     * retyped password.
     */
    public void SignupLater(View view) {
        SignUpPresenter signUpPresenter = new SignUpPresenterImpl(this);
        signUpPresenter.GoForSignUp(etUserMobile.getText().toString(), etUserName.getText().toString(), etUserEmail.getText().toString(), etUserPassword.getText().toString(), etUserRetypPassword.getText().toString());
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
        // No body (a failed request or a non-2xx reply) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Logs the echoed request with every pair of single quotes stripped.
        Log.i("getNext_step", body.getRequest().toString().replace("''", ""));
        if (body.getCode().equals("1")) {
            // Mobile and client id are saved on any code-"1" reply before the next-step check, so
            // they persist even when the generic error follows.
            PreferenceStorage pref = new PreferenceStorage(this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
            // Only a "mobile_verification" next step moves on; OtpVerification gets "u_mobile" and
            // "client_id" extras, and finish() keeps back from returning to the filled form.
            if (body.getDetails().getNext_steps().equals("mobile_verification")) {
                Log.i("getClient_id", body.getDetails().getClient_id());
                startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile", etUserMobile.getText().toString()).putExtra("client_id", body.getDetails().getClient_id()));
                finish();
            }else{
                ConstantMethods.ShowToastMsg(this,Constants.errorMessage);
            }
        } else if (body.getCode().equals("2")) {
            // Code "2" shows the server message in a one-button "Alert" dialog and leaves the form
            // in place for correction.
            Dialogs.standardDialogShow_1btn(this, "Alert", body.getMsg(), "OK", "false");
        }else{
            ConstantMethods.ShowToastMsg(this,Constants.errorMessage);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the Calligraphy font setup to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
