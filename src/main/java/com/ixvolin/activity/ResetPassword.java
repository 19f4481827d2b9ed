package com.ixvolin.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.ixvolin.R;
import com.ixvolin.model.ResetPasswordPresenterImpl;
import com.ixvolin.pojo.ForgotPassword.ForgotPasswordPojo;
import com.ixvolin.presenter.ResetPasswordPresenter;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

//Sets a new password for the user after the forgot password verification
public class ResetPassword extends AppCompatActivity implements ResetPasswordView {
    EditText etPassword_1, etPassword_2;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(ResetPassword.this);
        etPassword_1 = (EditText) findViewById(R.id.etPassword_1);
        etPassword_2 = (EditText) findViewById(R.id.etPassword_2);

    }

    @Override
    public void emptyFields() {
        //for showing toast when nothing is entered
        ConstantMethods.ShowToastMsg(ResetPassword.this,"Please enter all fields");
    }

    @Override
    public void fieldsNotMatched() {
        //for showing toast when field is not matched
        ConstantMethods.ShowToastMsg(ResetPassword.this,"Password do not matched");
    }

    @Override
    public void successPasswordReset(ForgotPasswordPojo body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Code "1" shows the message, marks the user logged out and closes the screen. Any other
        // code shows the server message and keeps the entered passwords for another try.
        if(body.getCode().equals("1")) {
            ConstantMethods.ShowToastMsg(ResetPassword.this, body.getMsg());
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, false);
            finish();
        }else{
            ConstantMethods.ShowToastMsg(ResetPassword.this, body.getMsg());
        }
    }

    /**
     * Sends both password entries unchanged, together with the client id that the forgot-password
     * OTP step stored.
     */
    public void ResetPassword(View view) {
        ResetPasswordPresenter resetPasswordPresenter=new ResetPasswordPresenterImpl(ResetPassword.this);
        resetPasswordPresenter.setNewPassword(etPassword_1.getText().toString(),etPassword_2.getText().toString(),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID));
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
