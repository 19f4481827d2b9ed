/*
 * Lets the user set a new password at the end of the forgotten-password flow. A tap hands both
 * typed passwords and the value stored under KEY_CLIENT_ID to a new presenter.
 * OtpVerification.forgotPassSuccess writes that value just before opening this screen. The
 * presenter answers through emptyFields, fieldsNotMatched or successPasswordReset.
 */
package com.zalrenix.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.zalrenix.R;
import com.zalrenix.model.ResetPasswordPresenterImpl;
import com.zalrenix.pojo.ForgotPassword.ForgotPasswordPojo;
import com.zalrenix.presenter.ResetPasswordPresenter;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;
import com.zalrenix.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView {
    PreferenceStorage preferenceStorage;
    EditText etPassword_1, etPassword_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        etPassword_1 = findViewById(R.id.etPassword_1);
        etPassword_2 = findViewById(R.id.etPassword_2);
    }

    @Override
    public void emptyFields() {
        // Called by the presenter when one or both password fields are empty.
        ConstantMethods.ShowToastMsg(this, "Please enter all fields");
    }

    @Override
    public void fieldsNotMatched() {
        // Called by the presenter when the two typed passwords differ.
        ConstantMethods.ShowToastMsg(this, "Password do not matched");
    }

    @Override
    public void successPasswordReset(ForgotPasswordPojo body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Code "1" marks the user as logged out and closes the screen. Any other code shows the
        // message and keeps the fields for another try.
        if (body.getCode().equals("1")) {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, false);
            finish();
        } else
            ConstantMethods.ShowToastMsg(this, body.getMsg());
    }

    public void ResetPassword(View view) {
        // A new presenter is made for each tap, and the checks for empty or mismatched fields are
        // left to it.
        ResetPasswordPresenter resetPasswordPresenter =
                new ResetPasswordPresenterImpl(this);
        resetPasswordPresenter.setNewPassword(etPassword_1.getText().toString(),
                etPassword_2.getText().toString(), preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
