/*
 * Takes a new password typed twice and sends it, with the client id stored by the OTP
 * forgot-password step, to a presenter. The presenter answers through emptyFields,
 * fieldsNotMatched or successPasswordReset, and on success the user is marked logged out and the
 * screen closes.
 */
package com.garratra.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.garratra.R;
import com.garratra.model.ResetPasswordPresenterImpl;
import com.garratra.pojo.ForgotPassword.ForgotPasswordPojo;
import com.garratra.presenter.ResetPasswordPresenter;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView {

    EditText etPassword_1,etPassword_2;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        getSupportActionBar().hide();

        // Must exist before ResetPassword is clicked, since that handler reads the client id from
        // it.
        preferenceStorage = new PreferenceStorage(this);
        etPassword_1 =(EditText)findViewById(R.id.etPassword_1);
        etPassword_2 =(EditText)findViewById(R.id.etPassword_2);
    }

    @Override
    public void emptyFields() {
        ConstantMethods.ShowToastMsg(ResetPassword.this,"Please enter all fields");
    }

    @Override
    public void fieldsNotMatched() {
        ConstantMethods.ShowToastMsg(ResetPassword.this,"Password do not matched");
    }


    /**
     * Code "1" marks the user logged out and closes the screen. Any other code only shows the
     * message and keeps the form open.
     */
    @Override
    public void successPasswordReset(ForgotPasswordPojo body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        if(body.getCode().equals("1"))
        {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
            // Clearing the logged-in flag means later checks of KEY_ISLOGGEDIN treat the user as
            // signed out.
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN,false);
            finish();
        }
        else
        {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }
    }

    /**
     * Reads both fields at click time; the presenter checks them and reports empty or mismatched
     * input back to this view.
     */
    public void ResetPassword(View view) {
        ResetPasswordPresenter resetPasswordPresenter = new ResetPasswordPresenterImpl(this);
        resetPasswordPresenter.setNewPassword(etPassword_1.getText().toString(),etPassword_2.getText().toString(),preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID));

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the Calligraphy font wrapping to this activity's context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
