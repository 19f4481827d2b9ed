/*
 * Runs the registration form: mobile, name, email, password and retyped password. A
 * SignUpPresenter gets the five raw strings and reports back through the SignUpView callbacks,
 * which either show a validation toast or pass the server's SignUpResponse. On code "1" the mobile
 * and client id are stored, and when the next step is "mobile_verification" the user moves on to
 * OtpVerification with both values. The activity needs a "u_mobile" extra when it starts.
 */
package com.lantera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantera.R;
import com.lantera.model.SignUpPresenterImpl;
import com.lantera.pojo.signupresponse.SignUpResponse;
import com.lantera.presenter.SignUpPresenter;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.Dialogs;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {

    /**
     * etUserRetypPassword is sent with the password so that the two can be compared by the
     * receiving code.
     */
    EditText etUserMobile, etUserName, etUserEmail, etUserPassword, etUserRetypPassword;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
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

    /**
     * Finishes this screen and starts a new LoginRegister, so back never returns to an earlier
     * form.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(SignUp.this, LoginRegister.class));
    }

    private void init() {

        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etUserEmail = (EditText) findViewById(R.id.etUserEmail);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        etUserRetypPassword = (EditText) findViewById(R.id.etUserRetypPassword);

        // Callers must always supply "u_mobile", because a missing extra is null and equals would
        // throw. An empty string leaves the mobile field editable. A number locks the field and
        // moves focus to the name.
        if (!getIntent().getStringExtra("u_mobile").equals("")) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            etUserName.requestFocus();
        }
    }


    /**
     * Opens FindRestaurant directly. It sends no request and stores nothing.
     */
    public void GoForSignup(View v) {
        startActivity(new Intent(SignUp.this, FindRestaurant.class));
    }

    /**
     * SignupLater is the handler that submits the form. It builds a new presenter each time and
     * passes the fields in this order: mobile, name, email, password, retyped password.
     */
    public void SignupLater(View v) {

        SignUpPresenter signUpPresenter = new SignUpPresenterImpl(this);
        signUpPresenter.GoForSignUp(etUserMobile.getText().toString(), etUserName.getText().toString(),
                etUserEmail.getText().toString(), etUserPassword.getText().toString(), etUserRetypPassword.getText().toString());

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
        // The doubled single quotes are removed only from the logged text. The response itself is
        // not changed.
        Log.i("getNext_step", body.getRequest().toString().replace("''", ""));

        if (body.getCode().equals("1")) {

                // The mobile and client id are saved as soon as the code is "1", before the next
                // step is checked, so they stay stored even when the error toast follows.
                PreferenceStorage pref = new PreferenceStorage(this);
                pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
                pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());

            if (body.getDetails().getNext_steps().equals("mobile_verification")) {

                Log.i("getClient_id", body.getDetails().getClient_id());

                // OtpVerification gets the number under "u_mobile" and the id under "client_id".
                // finish removes this filled form from the back stack.
                startActivity(new Intent(SignUp.this, OtpVerification.class)
                        .putExtra("u_mobile", etUserMobile.getText().toString())
                         .putExtra("client_id",body.getDetails().getClient_id()));
                finish();
            } else {
                ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            }

        } else if (body.getCode().equals("2")) {

            // Code "2" shows the server's own message in a one-button alert, unlike the other
            // failures, which use the generic toast.
            Dialogs.standardDialogShow_1btn(SignUp.this,"Alert",body.getMsg(),"OK","false");

        } else {
            // Any code other than "1" or "2" shows the generic error.
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
