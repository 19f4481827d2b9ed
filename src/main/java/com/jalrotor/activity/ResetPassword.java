/*
 * Form for setting a new password after OTP verification on the forgot-password path. The
 * ResetPassword button handler passes both entries and the stored KEY_CLIENT_ID, written earlier
 * by OtpVerification.forgotPassSuccess, to a new presenter. The presenter answers through
 * emptyFields, fieldsNotMatched or successPasswordReset.
 */
package com.jalrotor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.jalrotor.R;
import com.jalrotor.model.ResetPasswordPresenterImpl;
import com.jalrotor.pojo.ForgotPassword.ForgotPasswordPojo;
import com.jalrotor.presenter.ResetPasswordPresenter;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView {

    /**
     * Created in onCreate and used both when sending the reset and when clearing the login state
     * on success.
     */
    PreferenceStorage preferenceStorage;
    EditText etPassword_1,etPassword_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        etPassword_1 = (EditText) findViewById(R.id.etPassword_1);
        etPassword_2 = (EditText) findViewById(R.id.etPassword_2);
    }

    @Override
    public void emptyFields() {
        ConstantMethods.ShowToastMsg(this,"Please enter all fields");
    }

    @Override
    public void fieldsNotMatched() {
        ConstantMethods.ShowToastMsg(this,"Password do not matched");

    }

    @Override
    public void successPasswordReset(ForgotPasswordPojo body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }

        // On code "1" the user is marked logged out and the screen closes. Any other code shows the
        // server message and keeps the form open for another try.
        if (body.getCode().equals("1")) {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, false);
            finish();
        }
        else {

            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }

    }

    /**
     * A new presenter is made on each tap, and both fields are read at that moment, so the latest
     * text is always sent.
     */
    public void ResetPassword(View view) {

        ResetPasswordPresenter resetPasswordPresenter = new ResetPasswordPresenterImpl(this);
        // The stored client id identifies the account; it is the token saved by the OTP screen on
        // the forgot-password path.
        resetPasswordPresenter.setNewPassword(etPassword_1.getText().toString(),etPassword_2.getText().toString(),preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID));

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
