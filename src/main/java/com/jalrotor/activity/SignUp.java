/*
 * Collects mobile, name, email and a password typed twice, and hands them to a SignUpPresenterImpl
 * from SignupLater. The outcome comes back as one of four validation toasts or as SuccessSignUp
 * with the server reply. On code "1" the mobile and client id are saved to PreferenceStorage, and
 * when the next step is "mobile_verification" the user moves to OtpVerification with both values
 * as extras. Code "2" shows the server message in a dialog, and any other code shows a generic
 * error toast. Back navigation returns to LoginRegister.
 */
package com.jalrotor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.model.SignUpPresenterImpl;
import com.jalrotor.pojo.signupresponse.SignUpResponse;
import com.jalrotor.presenter.SignUpPresenter;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.Dialogs;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {

    /**
     * These five inputs go to the presenter in the order mobile, name, email, password, retyped
     * password.
     */
    EditText etUserMobile, etUserEmail, etUserName, etUserPassword, etUserRetypPassword;

    //Toolbar variables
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

    /**
     * Binds the toolbar and sets the title; as in SignIn, only the back arrow gets a listener.
     */
    private void setCustomToolBar() {

        //this is the custom definitions over the toolbar
        txtToolbarTitle = (TextView)findViewById(R.id.txtToolbarTitle);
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
        // Finishes this screen and then starts LoginRegister explicitly, so back always lands
        // there.
        super.onBackPressed();
        startActivity(new Intent(SignUp.this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etUserEmail = (EditText) findViewById(R.id.etUserEmail);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        etUserRetypPassword = (EditText) findViewById(R.id.etUserRetypPassword);

        // A non-empty "u_mobile" extra pre-fills and locks the mobile field and moves focus to the
        // name field; an empty one leaves it editable. The extra must be present, because a
        // missing one makes getStringExtra return null and equals throw.
        if (!getIntent().getStringExtra("u_mobile").equals("")) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            etUserName.requestFocus();
        }
    }

    /**
     * Starts FindRestaurant without submitting anything or finishing this screen.
     */
    public void GoForSignup(View view) {
        startActivity(new Intent(this, FindRestaurant.class));
    }

    /**
     * Submits the form: a fresh presenter is created per tap and receives every field as typed,
     * with validation left to it.
     */
    public void SignupLater(View view) {

        SignUpPresenter signUpPresenter = new SignUpPresenterImpl(this);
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
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
            return;
        }

        // body.getRequest() must be non-null, since toString is called on it before the code is
        // checked.
        Log.i("getNext_step", body.getRequest().toString().replace("''",""));

        if (body.getCode().equals("1")) {
            // Mobile and client id are stored before the next-step check, so they stay saved even
            // when the step is not mobile verification and only the error toast follows.
            PreferenceStorage pref = new PreferenceStorage(SignUp.this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE,etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID,body.getDetails().getClient_id());
            if (body.getDetails().getNext_steps().equals("mobile_verification")) {
                Log.i("getClient_id",body.getDetails().getClient_id());
                // OtpVerification receives the mobile as "u_mobile" and the client id as
                // "client_id"; finish() then drops sign-up from the back stack.
                startActivity(new Intent(SignUp.this, OtpVerification.class)
                        .putExtra("u_mobile", etUserMobile.getText().toString())
                        .putExtra("client_id", body.getDetails().getClient_id()));
                finish();
            } else {
                ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
            }

        }else if(body.getCode().equals("2")) {
            // A code "2" reply is shown in a one-button "Alert" dialog with the server's msg
            // rather than as a toast.
            Dialogs.standardDialogShow_1btn(SignUp.this, "Alert", body.getMsg(), "OK", "false");
        }else{
            ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its fonts apply to this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
