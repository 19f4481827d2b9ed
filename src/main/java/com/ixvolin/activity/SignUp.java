/*
 * A registration screen: it reads mobile, name, email, password and retyped password and passes
 * them to a sign-up presenter. It then handles the SignUpView callbacks for validation errors and
 * for the server result. On code "1" it stores the mobile and client id. If the next step is
 * "mobile_verification" it moves to OtpVerification with both values as extras; code "2" shows the
 * server message in a dialog, and anything else shows the generic error. SignupLater submits the
 * form, while GoForSignup opens FindRestaurant without sending anything. Back navigation always
 * leads to LoginRegister.
 */
package com.ixvolin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvolin.R;
import com.ixvolin.model.SignUpPresenterImpl;
import com.ixvolin.pojo.signupresponse.SignUpResponse;
import com.ixvolin.presenter.SignUpPresenter;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.Dialogs;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {

    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    private TextView txtToolbarTitle;
    EditText etUserMobile, etUserName, etUserEmail, etUserPassword, etUserRetypPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // The layout has its own toolbar, set up next, so the platform action bar is hidden.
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
        // super finishes this screen, and LoginRegister is then started explicitly as the back
        // destination.
        super.onBackPressed();
        startActivity(new Intent(SignUp.this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etUserEmail = (EditText) findViewById(R.id.etUserEmail);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        etUserRetypPassword = (EditText) findViewById(R.id.etUserRetypPassword);

        // The "u_mobile" extra must be present, because equals is called on it. An empty string
        // leaves the field editable; any other value fills and locks the field and moves focus to
        // the name field.
        if (!getIntent().getStringExtra("u_mobile").equals("")) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            etUserName.requestFocus();
        }
    }


    public void GoForSignup(View view) {
        // Only navigates; it sends nothing to the presenter.
        startActivity(new Intent(SignUp.this, FindRestaurant.class));
    }


    public void SignupLater(View view) {
        // A fresh presenter gets this activity as its SignUpView and reports back through the
        // callbacks below.
        SignUpPresenter signUpPresenter = new SignUpPresenterImpl(SignUp.this);
        // The argument order (mobile, name, email, password, retyped password) must match the
        // presenter's parameter order, since all five are plain strings.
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
        // getRequest() must be non-null here; the log drops every pair of single quotes from its
        // text.
        Log.i("getNext_step", body.getRequest().toString().replace("''",""));
        if (body.getCode().equals("1")) {
            // Mobile and client id are saved before next_steps is checked, so they stay stored
            // even when the branch below shows an error.
            PreferenceStorage pref = new PreferenceStorage(SignUp.this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());

            // Only "mobile_verification" leads on; finish removes this screen so back from OTP
            // entry does not return to the filled form.
            if(body.getDetails().getNext_steps().equals("mobile_verification")){
                Log.i("getClient_id", body.getDetails().getClient_id());
                startActivity(new Intent(SignUp.this, OtpVerification.class)
                        .putExtra("u_mobile", etUserMobile.getText().toString())
                        .putExtra("client_id", body.getDetails().getClient_id()));
                finish();
            }
            else{

                ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            }

        } else if (body.getCode().equals("2")) {
            // Code "2" shows the server's msg in a one-button alert rather than a toast, and the
            // user stays on the form.
            Dialogs.standardDialogShow_1btn(this, "Alert", body.getMsg(), "OK", "false");
        }
        else {
            // Any code other than "1" or "2" falls back to the generic error toast.
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
