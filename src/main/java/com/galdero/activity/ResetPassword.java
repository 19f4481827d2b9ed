/*
 * Lets the user set a new password after a reset code check. The two password fields and the
 * stored client id go to a fresh presenter that is bound to this activity, and its results come
 * back through emptyFields, fieldsNotMatched or successPasswordReset. The client id key holds the
 * token that OtpVerification.forgotPassSuccess stored.
 */
package com.galdero.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.galdero.R;
import com.galdero.model.ResetPasswordPresenterImpl;
import com.galdero.pojo.ForgotPassword.ForgotPasswordPojo;
import com.galdero.presenter.ResetPasswordPresenter;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;
import com.galdero.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView {

    EditText etPassword_1, etPassword_2;
    /**
     * Supplies the client id sent with the reset, and records the logged-out state after a
     * successful reset.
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
        // server message and stays.
        if (body.getCode().equals("1")){

            ConstantMethods.ShowToastMsg(this, body.getMsg());

            // Clears the logged-in flag before closing, so the user is no longer marked as signed
            // in.
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, false);
            finish();

        }else {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        }
    }

    public void ResetPassword(View view){

        ResetPasswordPresenter resetPasswordPresenter = new ResetPasswordPresenterImpl(this);
        // Both entries are sent as typed, with no check on this screen, together with the stored
        // client id from the reset code check.
        resetPasswordPresenter.setNewPassword(etPassword_1.getText().toString(), etPassword_2.getText().toString(), preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID));

    }




    //for applying font to the activity
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
