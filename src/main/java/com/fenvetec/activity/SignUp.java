/*
 * Runs the registration form. The mobile field is prefilled and locked when a non-empty "u_mobile"
 * extra arrives. SignupLater sends the mobile, name, email, password and retyped password to a new
 * SignUpPresenterImpl. The presenter answers through the SignUpView callbacks, which show toasts
 * for validation failures or handle the server reply in SuccessSignUp. A code "1" reply with next
 * step "mobile_verification" saves the mobile and client id and opens OtpVerification with both.
 * Code "2" shows the server's message in a dialog, and anything else shows the generic error.
 * GoForSignup only opens FindRestaurant and submits nothing.
 */
package com.fenvetec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetec.R;
import com.fenvetec.model.SignUpPresenterImpl;
import com.fenvetec.pojo.signupresponse.SignUpResponse;
import com.fenvetec.presenter.SignUpPresenter;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.Dialogs;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {

    EditText etUserMobile, etUserName, etUserEmail, etUserPassword, etUserRetypPassword;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // The layout supplies the toolbar views, so the support action bar is hidden.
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
        // Back finishes this screen and explicitly opens LoginRegister.
        super.onBackPressed();
        startActivity(new Intent(SignUp.this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etUserEmail = (EditText) findViewById(R.id.etUserEmail);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        etUserRetypPassword = (EditText) findViewById(R.id.etUserRetypPassword);

        // With a non-empty extra, the mobile is locked and focus moves to the name field, so
        // typing starts at the next input.
        if (!getIntent().getStringExtra("u_mobile").equals("")) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            etUserName.requestFocus();
        }
    }

    /**
     * Navigates straight to FindRestaurant without calling the presenter or checking any field.
     */
    public void GoForSignup(View view) {
        startActivity(new Intent(SignUp.this, FindRestaurant.class));
    }

    /**
     * This is the handler that actually submits the form. All five field values are passed as raw
     * strings, and the presenter does the validation.
     */
    public void SignupLater(View view) {
        SignUpPresenter signUpPresenter = new SignUpPresenterImpl(this);
        signUpPresenter.GoForSignUp(etUserMobile.getText().toString(), etUserName.getText().toString(),
                etUserEmail.getText().toString(), etUserPassword.getText().toString(), etUserRetypPassword.getText().toString());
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
    public void SuccessSignUp(SignUpResponse signUpResponse) {
        // No body (a failed request) shows the generic error.
        if (signUpResponse == null) {
            ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
            return;
        }
        // Logs the request echoed back by the server, with doubled single quotes stripped out.
        Log.i("getNext_step", "" + signUpResponse.getRequest().toString().replace("''", ""));
        if (signUpResponse.getCode().equals("1")) {

            // The mobile and client id are saved before next_steps is checked, so they stay stored
            // even when the next branch shows an error.
            PreferenceStorage pref = new PreferenceStorage(SignUp.this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID, signUpResponse.getDetails().getClient_id());

            if (signUpResponse.getDetails().getNext_steps().equals("mobile_verification")) {
                Log.i("getClient_id", signUpResponse.getDetails().getClient_id());

                // OtpVerification receives the mobile and client id as extras. finish() keeps back
                // from returning to the filled form.
                startActivity(new Intent(SignUp.this, OtpVerification.class)
                        .putExtra("u_mobile", etUserMobile.getText().toString())
                        .putExtra("client_id", signUpResponse.getDetails().getClient_id()));
                finish();
            } else {
                ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
            }

        } else if (signUpResponse.getCode().equals("2")) {
            // The server's own message for code "2" is shown in a single-button dialog rather than
            // a toast.
            Dialogs.standardDialogShow_1btn(SignUp.this, "Alert", signUpResponse.getMsg(), "OK", "false");
        } else {
            ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
