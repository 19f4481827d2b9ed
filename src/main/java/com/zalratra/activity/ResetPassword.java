/*
 * Lets the user set a new password after OTP verification. ResetPassword passes both typed
 * passwords and the value stored under KEY_CLIENT_ID to a new presenter. The presenter answers
 * through emptyFields, fieldsNotMatched or successPasswordReset.
 */
package com.zalratra.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.zalratra.R;
import com.zalratra.model.ResetPasswordPresenterImpl;
import com.zalratra.pojo.ForgotPassword.ForgotPasswordPojo;
import com.zalratra.presenter.ResetPasswordPresenter;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import static com.zalratra.utils.PreferenceStorage.KEY_CLIENT_ID;
import static com.zalratra.utils.PreferenceStorage.KEY_ISLOGGEDIN;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView {

    /**
     * The first field holds the new password and the second its repeat; both are passed to the
     * presenter exactly as typed.
     */
    EditText etPassword_1, etPassword_2;

    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        getSupportActionBar().hide();

        // Created in onCreate, before any click can reach ResetPassword, which reads from it.
        preferenceStorage = new PreferenceStorage(this);
        etPassword_1 = (EditText) findViewById(R.id.etPassword_1);
        etPassword_2 = (EditText) findViewById(R.id.etPassword_2);
    }

    @Override
    public void emptyFields() {
        ConstantMethods.ShowToastMsg(this, "Please enter all fields");
    }

    @Override
    public void fieldsNotMatched() {
        ConstantMethods.ShowToastMsg(this, "Password do not matched");

    }

    @Override
    public void successPasswordReset(ForgotPasswordPojo body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }

        if (body.getCode().equals("1")) {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
            // On code "1", the user is marked logged out and the screen closes. Any other code only
            // shows the message, so the user can try again.
            preferenceStorage.saveLoggin(KEY_ISLOGGEDIN, false);
            finish();
        } else {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        }
    }

    /**
     * Takes a View so it can serve as a click handler. The KEY_CLIENT_ID value is the token
     * OtpVerification saved there after a successful reset code.
     */
    public void ResetPassword(View view) {
        ResetPasswordPresenter presenter = new ResetPasswordPresenterImpl(this);
        presenter.setNewPassword(etPassword_1.getText().toString(), etPassword_2.getText().toString(),
                preferenceStorage.getStringData(KEY_CLIENT_ID));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
