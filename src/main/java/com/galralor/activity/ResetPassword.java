/*
 * Takes a new password, entered twice, and submits it with the id stored under KEY_CLIENT_ID,
 * which OtpVerification saves after a successful forgot-password check. The ResetPassword button
 * handler passes both entries to a new presenter. Its results arrive through the view callbacks
 * below.
 */
package com.galralor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.galralor.R;
import com.galralor.model.ResetPasswordPresenterImpl;
import com.galralor.pojo.ForgotPassword.ForgotPasswordPojo;
import com.galralor.presenter.ResetPasswordPresenter;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView{

    /**
     * Both entries are sent as raw text, without trimming.
     */
    EditText etPassword_1, etPassword_2;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        //hide action bar
        getSupportActionBar().hide();

        // This is created in onCreate because the submit handler and successPasswordReset both use
        // it.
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

    /**
     * On code "1", the client is marked logged out and the screen closes. Any other code shows the
     * server message and keeps the form open.
     */
    @Override
    public void successPasswordReset(ForgotPasswordPojo body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }

        if (body.getCode().equals("1")) {
            ConstantMethods.ShowToastMsg(ResetPassword.this, body.getMsg());
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, false);
            finish();
        } else ConstantMethods.ShowToastMsg(ResetPassword.this, body.getMsg());
    }

    /**
     * Each press makes a new presenter. The stored client id is sent along with both password
     * entries.
     */
    public void ResetPassword(View view) {
        ResetPasswordPresenter resetPasswordPresenter = new ResetPasswordPresenterImpl(this);
        resetPasswordPresenter.setNewPassword(etPassword_1.getText().toString(), etPassword_2.getText().toString(),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID));

    }

    /**
     * Wraps the base context with Calligraphy so that its font handling applies to this screen's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
