/*
 * Collects a new password twice and submits it through a new ResetPasswordPresenterImpl, which
 * reports back through the ResetPasswordView callbacks. The value stored under KEY_CLIENT_ID goes
 * with the request; OtpVerification's forgot-password success writes a token there just before
 * opening this screen.
 */
package com.lantera.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.lantera.R;
import com.lantera.model.ResetPasswordPresenterImpl;
import com.lantera.pojo.ForgotPassword.ForgotPasswordPojo;
import com.lantera.presenter.ResetPasswordPresenter;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView {


    EditText etPassword_1,etPassword_2;

    /**
     * Built in onCreate and needed both to read the client id on submit and to clear the logged-in
     * flag on success.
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

        ConstantMethods.ShowToastMsg(ResetPassword.this,"Please enter all fields");

    }

    @Override
    public void fieldsNotMatched() {
        ConstantMethods.ShowToastMsg(ResetPassword.this,"Password do not matched");
    }

    @Override
    public void successPasswordReset(ForgotPasswordPojo body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Only code "1" marks the user logged out and closes the screen. Other codes show the
        // server message and keep the screen open for another try.
        if (body.getCode().equals("1"))
        {
            ConstantMethods.ShowToastMsg(ResetPassword.this,body.getMsg());

            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, false);
            finish();
        }
        else
        {
            ConstantMethods.ShowToastMsg(ResetPassword.this,body.getMsg());
        }
    }

    /**
     * Click handler from the layout. Both entries are passed as typed, and this screen does no
     * checking of its own; it reacts only when a callback arrives.
     */
    public void ResetPassword(View view)
    {
        ResetPasswordPresenter resetPasswordPresenter = new ResetPasswordPresenterImpl(this);

        resetPasswordPresenter.setNewPassword(etPassword_1.getText().toString(),
                etPassword_2.getText().toString(),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
