/*
 * Lets the user set a new password after the forgot-password OTP step. Both typed passwords and
 * the stored client id go to a new ResetPasswordPresenterImpl. The answer comes back through the
 * ResetPasswordView callbacks: empty fields, mismatched passwords, or a server reply handled in
 * successPasswordReset.
 */
package com.sydator.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.sydator.R;
import com.sydator.model.ResetPasswordPresenterImpl;
import com.sydator.pojo.ForgotPassword.ForgotPasswordPojo;
import com.sydator.presenter.ResetPasswordPresenter;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView{
    EditText etPassword_1,etPassword_2;
    /**
     * Here its client-id entry holds the reply token that OtpVerification.forgotPassSuccess saved
     * under that key.
     */
    PreferenceStorage preferenceStorage;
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
        // Only code "1" marks the user logged out and closes the screen. Any other code shows the
        // message and keeps the fields for another try.
        if(body.getCode().equals("1")){
            ConstantMethods.ShowToastMsg(this,body.getMsg());
            // Stores logged-in as false before the screen closes.
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, false);
            finish();
        }else{
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }
    }

    /**
     * Layout click handler. A new presenter is built on each tap and gets both fields as typed, so
     * the checks for empty and matching passwords are left to it.
     */
    public void ResetPassword(View view) {
        ResetPasswordPresenter resetPasswordPresenter =
                new ResetPasswordPresenterImpl(this);
        resetPasswordPresenter.setNewPassword(
                etPassword_1.getText().toString(),
                etPassword_2.getText().toString(),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID)
        );
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the Calligraphy font wrapping to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
