/*
 * Lets a user who forgot the password ask for an OTP. The mobile number, prefilled from the
 * "u_mobile" extra when present, goes to ForgotPasswordPresenterImpl, and the reply comes back
 * through SuccessRequestOtp, which either opens OtpVerification or shows the server's message.
 */
package com.zalrenix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.zalrenix.R;
import com.zalrenix.model.ForgotPasswordPresenterImpl;
import com.zalrenix.pojo.ForgotPassword.ForgotPasswordPojo;
import com.zalrenix.presenter.ForgotPasswordPresenter;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {

    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();
        etUserMobile = findViewById(R.id.etUserMobile);
        // Prefills the number when the caller passed one, so the user need not type it again.
        if(getIntent().getStringExtra("u_mobile") != null) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }

    }

    /**
     * Sends the field's current text as it stands; each tap builds a new presenter with this
     * activity as its view.
     */
    public void RequestOtp(View view) {
        ForgotPasswordPresenter forgotPasswordPresenter=new ForgotPasswordPresenterImpl(this);
        forgotPasswordPresenter.requestOtp(etUserMobile.getText().toString());
    }

    @Override
    public void emptyFields() {
        // The ForgotPasswordView callback for an empty number; it only shows a toast and leaves
        // the screen as is.
        ConstantMethods.ShowToastMsg(ForgotPassword.this,"Plese enter Mobile");
    }

    @Override
    public void SuccessRequestOtp(ForgotPasswordPojo body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        Log.i("getMsg",body.getMsg());
        Log.i("getMsg",body.getCode());
        // On code "1", opens OtpVerification with the entered mobile as the "u_mobile" extra plus a
        // "forgotPass" marker, then finishes.
        if(body.getCode().equals("1")){
            startActivity(new Intent(ForgotPassword.this, OtpVerification.class).putExtra("u_mobile",etUserMobile.getText().toString()).putExtra("forgotPass","forgotPass"));
            this.finish();
        }
        else{
            // Any code other than "1" shows the server's message and keeps this screen open for
            // another attempt.
            ConstantMethods.ShowToastMsg(ForgotPassword.this,body.getMsg());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wrapping, so configured fonts apply to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
