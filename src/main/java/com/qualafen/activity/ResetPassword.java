/*
 * Lets the user choose a new password in the forgotten-password path that follows OTP
 * verification. The ResetPassword button handler sends both entries and the KEY_CLIENT_ID value,
 * which OtpVerification stored from its forgot-password response, to a new presenter. The
 * presenter reports back through emptyFields, fieldsNotMatched or successPasswordReset. On code
 * "1", the logged-in flag is cleared and the screen closes.
 */
package com.qualafen.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.qualafen.R;
import com.qualafen.model.ResetPasswordPresenterImpl;
import com.qualafen.pojo.ForgotPassword.ForgotPasswordPojo;
import com.qualafen.presenter.ResetPasswordPresenter;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.ResetPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ResetPassword extends AppCompatActivity implements ResetPasswordView
{

    /*Edit text*/
    EditText etPassword_1,etPassword_2;

    /*Preference storage*/
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        getSupportActionBar().hide();

        // Needed before any tap, because ResetPassword reads the client id from it.
        preferenceStorage=new PreferenceStorage(this);

        //initializing edit text
        etPassword_1=(EditText)findViewById(R.id.etPassword_1);
        etPassword_2=(EditText)findViewById(R.id.etPassword_2);
    }

    @Override
    public void emptyFields()
    {
        // Called when the presenter finds either password entry blank.
        ConstantMethods.ShowToastMsg(this,"Please enter all fields");
    }

    @Override
    public void fieldsNotMatched()
    {
        ConstantMethods.ShowToastMsg(this,"Password do not matched");
    }

    @Override
    public void successPasswordReset(ForgotPasswordPojo body)
    {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        //code 1 means the password was reset
        if (body.getCode().equals("1"))
        {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
            // Clearing the logged-in flag means that afterwards the user is no longer treated as
            // signed in.
            preferenceStorage.saveLoggin(preferenceStorage.KEY_ISLOGGEDIN,false);
            this.finish();
        }
        else
        {
            // Any code other than "1" shows the server message and leaves the screen open with the
            // entries kept.
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }
    }

    /*Reset password*/
    public void ResetPassword(View view)
    {
        ResetPasswordPresenter resetPasswordPresenter=new ResetPasswordPresenterImpl(this);
        // Both entries are passed raw; the empty and mismatch checks report back through
        // emptyFields and fieldsNotMatched.
        resetPasswordPresenter.setNewPassword(etPassword_1.getText().toString(),etPassword_2.getText().toString(),
                preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_ID));
    }

    //Custom Fonts
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
