/*
 * Collects a new password twice and sends it with the stored client id to a presenter. The
 * presenter answers through the ResetPasswordView callbacks: empty or mismatched fields produce a
 * toast, and the server's reply is handled in successPasswordReset.
 */
package com.talletec.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.talletec.R;
import com.talletec.model.ResetPasswordPresenterImpl;
import com.talletec.pojo.ForgotPassword.ForgotPasswordPojo;
import com.talletec.presenter.ResetPasswordPresenter;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView {
    EditText etPassword_1;
    EditText etPassword_2;
    /**
     * Holds the client id written by the OTP screen's forgot-password step, read when a reset is
     * submitted. Also holds the logged-in flag cleared on success.
     */
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        getSupportActionBar().hide();
        preferenceStorage=new PreferenceStorage(this);
        etPassword_1=(EditText)findViewById(R.id.etPassword_1);
        etPassword_2=(EditText)findViewById(R.id.etPassword_2);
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
        // On code "1" the client is marked logged out and the screen closes; any other code only
        // shows the server message.
        if(body.getCode().equals("1"))
        {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
            preferenceStorage.saveLoggin(preferenceStorage.KEY_ISLOGGEDIN, false);
            finish();

        }else
        {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }
    }

    /**
     * Reads both fields and the client id at click time. Checking for empty or differing fields is
     * left to the presenter, which reports back through emptyFields or fieldsNotMatched.
     */
    public void ResetPassword(View view) {
        ResetPasswordPresenter resetPasswordPresenter=new ResetPasswordPresenterImpl(this);
        resetPasswordPresenter.setNewPassword(etPassword_1.getText().toString(),etPassword_2.getText().toString(),preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_ID));

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
