/*
 * Takes a new password typed twice and sends both, with the value stored under KEY_CLIENT_ID, to a
 * new ResetPasswordPresenterImpl. That stored value is the token OtpVerification.forgotPassSuccess
 * writes on a code "1" response. Outcomes arrive through emptyFields, fieldsNotMatched and
 * successPasswordReset.
 */
package com.jalrenia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.jalrenia.R;
import com.jalrenia.model.ResetPasswordPresenterImpl;
import com.jalrenia.pojo.ForgotPassword.ForgotPasswordPojo;
import com.jalrenia.presenter.ResetPasswordPresenter;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView {
    EditText etPassword_1, etPassword_2;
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

    //EmptyFields

    @Override
    public void emptyFields() {
        // Only a toast; the typed text stays so it can be corrected.
        ConstantMethods.ShowToastMsg(ResetPassword.this, "Please enter all fields");
    }

    //fieldsNotMatched

    @Override
    public void fieldsNotMatched() {

        ConstantMethods.ShowToastMsg(ResetPassword.this, "Password do not matched");
    }

    //successPasswordReset

    @Override
    public void successPasswordReset(ForgotPasswordPojo body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Code "1" toasts and closes; any other code toasts the server message and keeps the
        // screen open for another try.
        if (body.getCode().equals("1")) {
            ConstantMethods.ShowToastMsg(ResetPassword.this, body.getMsg());
            // A successful reset also marks the client as logged out before closing.
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, false);

            finish();
        } else {
            ConstantMethods.ShowToastMsg(ResetPassword.this, body.getMsg());
        }

    }

    //ResetPassword

    public void ResetPassword(View view) {

        // A new presenter is made for each tap; the View argument is not used.
        ResetPasswordPresenter resetPasswordPresenter = new ResetPasswordPresenterImpl(this);
        resetPasswordPresenter.setNewPassword(etPassword_1.getText().toString(),
                etPassword_2.getText().toString(),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID));
    }


    //Setting up Calligraphy

    //attachBaseContext

    @Override
    protected void attachBaseContext(Context newBase) {
        // As in the other screens, the wrapped context lets Calligraphy set fonts on this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
