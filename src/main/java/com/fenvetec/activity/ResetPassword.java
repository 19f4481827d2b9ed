/*
 * Lets a user who passed the forgot-password code check choose a new password. The button handler
 * sends both typed passwords and the client ID stored by OtpVerification to a new presenter. The
 * outcome comes back through one of three view callbacks: empty fields, a mismatch, or the server
 * reply, where success marks the user logged out and closes the screen.
 */
package com.fenvetec.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.fenvetec.R;
import com.fenvetec.model.ResetPasswordPresenterImpl;
import com.fenvetec.pojo.ForgotPassword.ForgotPasswordPojo;
import com.fenvetec.presenter.ResetPasswordPresenter;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView {
    PreferenceStorage preferenceStorage;
    EditText etPassword_1, etPassword_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        this.getSupportActionBar().hide();

        // Needed for the client ID sent with the reset and for clearing the logged-in flag on
        // success.
        preferenceStorage = new PreferenceStorage(ResetPassword.this);
        etPassword_1 = (EditText) findViewById(R.id.etPassword_1);
        etPassword_2 = (EditText) findViewById(R.id.etPassword_2);
    }

    @Override
    public void emptyFields() {
        ConstantMethods.ShowToastMsg
                (ResetPassword.this, "Please enter all fields");
    }

    @Override
    public void fieldsNotMatched() {
        ConstantMethods.ShowToastMsg
                (ResetPassword.this, "Password do not matched");
    }

    @Override
    public void successPasswordReset(ForgotPasswordPojo body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // On code "1" the user is marked logged out and the screen closes. Any other code shows the
        // server message and keeps the screen open.
        if (body.getCode().equals("1")) {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, false);
            finish();
        } else {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        }
    }


    /**
     * Button handler; a new presenter is created per tap, and KEY_CLIENT_ID holds the token that
     * OtpVerification.forgotPassSuccess saved.
     */
    public void ResetPassword(View view) {
        ResetPasswordPresenter resetPasswordPresenter =
                new ResetPasswordPresenterImpl(ResetPassword.this);
        resetPasswordPresenter.setNewPassword(etPassword_1.getText().toString(),
                etPassword_2.getText().toString(),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its font handling applies to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
