/*
 * Asks the server to send a reset code for a mobile number and, when the server accepts, moves to
 * OTP verification with that number. The presenter checks the field and reports back through
 * emptyFields or SuccessRequestOtp.
 */
package com.galdero.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.galdero.R;
import com.galdero.model.ForgotPasswordPresenterImpl;
import com.galdero.pojo.ForgotPassword.ForgotPasswordPojo;
import com.galdero.presenter.ForgotPasswordPresenter;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {

    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        // Fills the field when the previous screen passed a number as "u_mobile".
        if (getIntent().getStringExtra("u_mobile") != null) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }
    }

    /**
     * Takes a View so it can act as a click handler; a new presenter is made for each request.
     */
    public void RequestOtp(View view) {
        ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenterImpl(ForgotPassword.this);
        forgotPasswordPresenter.requestOtp(etUserMobile.getText().toString());
    }

    @Override
    public void emptyFields() {
        ConstantMethods.ShowToastMsg(ForgotPassword.this, "Plese enter Mobile");
    }

    @Override
    public void SuccessRequestOtp(ForgotPasswordPojo body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        Log.i("getMsg", body.getMsg());
        Log.i("getMsg", body.getCode());
        // Only code "1" moves on; any other code shows the server message and keeps the screen
        // open.
        if (body.getCode().equals("1")) {
            // Forwards the number in the field as "u_mobile". The "forgotPass"
            // extra marks this flow for the next screen.
            startActivity(new Intent(ForgotPassword.this, OtpVerification.class)
                    .putExtra("u_mobile", etUserMobile.getText().toString())
                    .putExtra("forgotPass", "forgotPass"));
            finish();
        } else {
            ConstantMethods.ShowToastMsg(ForgotPassword.this, body.getMsg());
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
