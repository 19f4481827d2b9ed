/*
 * Collects registration details (mobile, name, email, password and retyped password) and hands
 * them to a SignUpPresenterImpl. The presenter reports back through the SignUpView callbacks: one
 * toast per validation failure, or SuccessSignUp with the server response. On code "1" with next
 * step "mobile_verification", the mobile and client id are stored and OtpVerification is opened. A
 * "u_mobile" extra in the launching Intent can prefill and lock the mobile field.
 */
package com.galralor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galralor.R;
import com.galralor.model.SignUpPresenterImpl;
import com.galralor.pojo.signupresponse.SignUpResponse;
import com.galralor.presenter.SignUpPresenter;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.Dialogs;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.SignUpView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUp extends AppCompatActivity implements SignUpView {
    EditText etUserMobile, etUserName, etUserEmail, etUserPassword, etUserRetypPassword;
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
        super.onBackPressed();
        // After the default back handling closes this screen, LoginRegister is started, so back
        // leads there rather than to the previous screen.
        startActivity(new Intent(this, LoginRegister.class));
    }

    private void init() {
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etUserEmail = (EditText) findViewById(R.id.etUserEmail);
        etUserPassword = (EditText) findViewById(R.id.etUserPassword);
        etUserRetypPassword = (EditText) findViewById(R.id.etUserRetypPassword);

        // A non-empty "u_mobile" extra prefills and locks the mobile field and moves focus to the
        // name field. An empty one leaves the field editable.
        if (!getIntent().getStringExtra("u_mobile").equals("")) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            etUserMobile.setEnabled(false);
            etUserName.requestFocus();
        }
    }


    public void GoForSignup(View view) {
        // This handler opens FindRestaurant without registering anything; the actual registration
        // request is sent by SignupLater.
        startActivity(new Intent(this, FindRestaurant.class));
    }

    public void SignupLater(View view) {
        // The five fields go to the presenter in the order mobile, name, email, password and
        // retyped password. The presenter decides which validation callback, if any, fires before
        // the request.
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
        // Logs the echoed request with every pair of single quotes stripped out of its text.
        Log.i("getNext_step", body.getRequest().toString().replace("''", ""));
        // Code "1" saves the mobile and client id, then continues only if next_steps is
        // "mobile_verification". Code "2" shows the server's msg in a one-button alert dialog. Any
        // other code shows the generic error toast.
        if (body.getCode().equals("1")) {
            PreferenceStorage pref = new PreferenceStorage(this);
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_MOBILE, etUserMobile.getText().toString());
            pref.saveStringData(PreferenceStorage.KEY_CLIENT_ID, body.getDetails().getClient_id());
            if (body.getDetails().getNext_steps().equals("mobile_verification")) {
                Log.i("getClient_id", body.getDetails().getClient_id());
                // OtpVerification receives both the mobile and the client id, and this screen
                // finishes so back does not return to the filled form.
                startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile", etUserMobile.getText().toString()).putExtra("client_id", body.getDetails().getClient_id()));
                finish();
            } else {
                // A successful code with any other next step is treated as an error, although the
                // mobile and client id have already been saved.
                ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            }
        } else if (body.getCode().equals("2")) {
            Dialogs.standardDialogShow_1btn(this, "Alert", body.getMsg(), "OK","false");
        } else {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
