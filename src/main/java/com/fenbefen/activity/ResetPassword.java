/*
 * Collects a new password twice and submits it, together with the id saved under KEY_CLIENT_ID,
 * through a presenter that receives this activity as its view. The outcome is shown through
 * emptyFields, fieldsNotMatched or successPasswordReset.
 */
package com.fenbefen.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.fenbefen.R;
import com.fenbefen.model.ResetPasswordPresenterImpl;
import com.fenbefen.pojo.ForgotPassword.ForgotPasswordPojo;
import com.fenbefen.presenter.ResetPasswordPresenter;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.utils.PreferenceStorage;
import com.fenbefen.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView{

    PreferenceStorage preferenceStorage;

    /**
     * The new password and its confirmation.
     */
    EditText etPassword_1, etPassword_2;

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
        ConstantMethods.ShowToastMsg(ResetPassword.this, "Please enter all fields");
    }

    @Override
    public void fieldsNotMatched() {
        ConstantMethods.ShowToastMsg(ResetPassword.this, "Password do not matched");
    }

    @Override
    public void successPasswordReset(ForgotPasswordPojo body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Only code "1" marks the user logged out and closes the screen. Any other code just shows
        // the message, leaving the fields in place for another try.
        if(body.getCode().equals("1")){
            ConstantMethods.ShowToastMsg(ResetPassword.this, body.getMsg());
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, false);
            finish();
        }else{
            ConstantMethods.ShowToastMsg(ResetPassword.this, body.getMsg());
        }
    }

    /**
     * Click handler that builds a new presenter on each tap. Both entries go to the presenter as
     * typed, so blank or differing entries are judged there. The KEY_CLIENT_ID value is the token
     * OtpVerification.forgotPassSuccess stored from its reply.
     */
    public void ResetPassword(View view){
        ResetPasswordPresenter resetPasswordPresenter = new ResetPasswordPresenterImpl(ResetPassword.this);
        resetPasswordPresenter.setNewPassword(etPassword_1.getText().toString(),etPassword_2.getText().toString(),preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID));
    }

    /**
     * Calligraphy wraps the base context so its custom fonts apply to this screen's views.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
