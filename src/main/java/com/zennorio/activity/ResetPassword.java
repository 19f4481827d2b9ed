/*
 * Lets the user choose a new password by typing it twice. The button handler sends both entries
 * and the client id from preferences to a new presenter. The presenter answers through
 * emptyFields, fieldsNotMatched or successPasswordReset, each of which shows a message. That
 * client id is the value OtpVerification saves after a successful forgot-password step.
 */
package com.zennorio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.zennorio.R;
import com.zennorio.model.ResetPasswordPresenterImpl;
import com.zennorio.pojo.ForgotPassword.ForgotPasswordPojo;
import com.zennorio.presenter.ResetPasswordPresenter;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;
import com.zennorio.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView{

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
        if (body.getCode().equals("1")){
            ConstantMethods.ShowToastMsg(this,body.getMsg());
            // Success marks the user as logged out and closes this screen. Any other code only
            // shows the server message.
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, false);
            finish();
        } else {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }
    }

    /**
     * The raw text of both fields is passed on unchanged. Empty or mismatched input is reported
     * back through emptyFields and fieldsNotMatched.
     */
    public void ResetPassword(View view) {
        ResetPasswordPresenter resetPasswordPresenter = new ResetPasswordPresenterImpl(this);
        // Sends the stored client id as the third argument, the value saved under KEY_CLIENT_ID.
        resetPasswordPresenter.setNewPassword(etPassword_1.getText().toString(), etPassword_2.getText().toString(),
        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
