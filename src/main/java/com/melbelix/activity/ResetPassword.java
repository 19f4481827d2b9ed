/*
 * Collects a new password twice and submits it together with the token that OTP verification
 * stored under KEY_CLIENT_ID. The button handler passes both entries and that token to a new
 * presenter. The presenter reports empty fields, a mismatch or the server's answer back through
 * the ResetPasswordView methods.
 */
package com.melbelix.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.melbelix.R;
import com.melbelix.model.ResetPasswordPresenterImpl;
import com.melbelix.pojo.ForgotPassword.ForgotPasswordPojo;
import com.melbelix.presenter.ResetPasswordPresenter;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.PreferenceStorage;
import com.melbelix.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView {
    EditText etPassword_1,etPassword_2;
    /**
     * Read for the token on submit, and written to clear the login flag after a successful reset.
     */
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(ResetPassword.this);
        etPassword_1 = findViewById(R.id.etPassword_1);
        etPassword_2 = findViewById(R.id.etPassword_2);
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
        // Only code "1" marks the user as logged out and closes this screen. Any other code keeps
        // the form open and shows the server message.
        if(body.getCode().equals("1")){
            ConstantMethods.ShowToastMsg(ResetPassword.this,body.getMsg());
            // The toast is queued before finish, so the message still shows after the screen
            // closes.
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN,false);
            finish();
        }else{
            ConstantMethods.ShowToastMsg(ResetPassword.this,body.getMsg());
        }
    }


    /**
     * Both entries are passed exactly as typed. The presenter does the checks and answers with
     * emptyFields or fieldsNotMatched.
     */
    public void ResetPassword(View view) {
        ResetPasswordPresenter resetPasswordPresenter = new ResetPasswordPresenterImpl(ResetPassword.this);
        resetPasswordPresenter.setNewPassword(etPassword_1.getText().toString(),etPassword_2.getText().toString(),preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID));
    }

    /*
        Set Font
    */

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
