/*
 * Collects the details for a new account and sends them through SignUpPresenterImpl, which gets
 * this activity as its SignUpView. Validation failures come back as toasts. SuccessSignUp handles
 * the reply: code "1" with next step "mobile_verification" stores the mobile and client id and
 * moves on to OtpVerification. Code "2" shows the server message in an alert, and anything else
 * shows the generic error. The mobile field is filled and locked when the "u_mobile" extra is
 * non-empty.
 */
package com.qualafen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.R;
import com.qualafen.model.SignUpPresenterImpl;
import com.qualafen.pojo.signupresponse.SignUpResponse;
import com.qualafen.presenter.SignUpPresenter;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.Dialogs;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    /**
     * Bound in init; SignupLater reads all five in this order: mobile, name, email, password,
     * retyped password.
     */
    EditText etUserMobile, etUserName, etUserEmail, etUserPassword, etUserRetypPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before setCustomToolBar and init, which look up views in this
        // layout.
        setContentView(R.layout.activity_sign_up);
        getSupportActionBar().hide();
        setCustomToolBar();
        init();
    }

    private void setCustomToolBar() {
        txtToolbarTitle = ((TextView) findViewById(R.id.txtToolbarTitle));
        imgBackBtn = ((ImageView) findViewById(R.id.imgBackBtn));
        imgGiftIcon = ((ImageView) findViewById(R.id.imgGiftIcon));
        imgLoginOrLogout = ((ImageView) findViewById(R.id.imgLoginOrLogout));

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
        // super finishes this screen, then LoginRegister is started fresh, the same as on the
        // sign-in screen.
        super.onBackPressed();
        startActivity(new Intent(SignUp.this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etUserEmail = (EditText) findViewById(R.id.etUserEmail);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        etUserRetypPassword = (EditText) findViewById(R.id.etUserRetypPassword);

        // A non-empty "u_mobile" extra locks the number and moves focus to the name field. An
        // empty extra leaves the mobile field editable.
        if (!getIntent().getStringExtra("u_mobile").equals("")) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            etUserName.requestFocus();
        }
    }

    /**
     * Sends nothing: it only opens FindRestaurant and leaves this activity on the stack.
     */
    public void GoForSignup(View view) {
        startActivity(new Intent(SignUp.this, FindRestaurant.class));
    }

    /**
     * This handler is the one that submits the form; the presenter receives this activity to
     * report back to.
     */
    public void SignupLater(View view) {
        SignUpPresenter signUpPresenter = new SignUpPresenterImpl(this);
        // Arguments must stay in the presenter's order: mobile, name, email, password, retype.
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
    public void SuccessSignUp(SignUpResponse body) {
        // No body (a failed request or a non-2xx reply) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
            return;
        }
        // replace("''", "") strips every pair of adjacent single quotes before logging, so a
        // request text of a='' is logged as a=.
        Log.i("getNext_step", body.getRequest().toString().replace("''", ""));
        if (body.getCode().equals("1")) {
            // The mobile is saved from the field because the response is not read for it. The
            // client id is saved before the next-step check, so it stays stored even when that
            // check fails.
            PreferenceStorage pref = new PreferenceStorage(SignUp.this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
            // "mobile_verification" is the only next step that is handled; any other value with
            // code "1" falls to the generic error at 278.
            if (body.getDetails().getNext_steps().equals("mobile_verification")) {
                Log.i("getClient_id", body.getDetails().getClient_id());
                // OtpVerification gets the number as "u_mobile" and the id as "client_id".
                startActivity(new Intent(SignUp.this,
                        OtpVerification.class).putExtra("u_mobile",
                        etUserMobile.getText().toString()).putExtra("client_id", body.getDetails().getClient_id()));
                // Finishing means back from OtpVerification does not return to the filled-in form.
                finish();
            } else {
                ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
            }
        } else if (body.getCode().equals("2")) {
            // Code "2" shows the server's message in a one-button alert and keeps the form, so the
            // user can correct it and submit again.
            Dialogs.standardDialogShow_1btn(SignUp.this, "Alert", body.getMsg(), "OK", "false");
        } else {
            ConstantMethods.ShowToastMsg(SignUp.this, Constants.errorMessage);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
