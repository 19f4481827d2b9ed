/*
 * Requests a password-reset OTP for a mobile number, prefilled from the "u_mobile" extra when
 * present. RequestOtp hands the typed number to a new presenter, which reports back through
 * emptyFields or SuccessRequestOtp. Code "1" opens OtpVerification with a "forgotPass" marker and
 * closes this screen; any other code shows the server message.
 */
package com.fenbefen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.fenbefen.R;
import com.fenbefen.model.ForgotPasswordPresenterImpl;
import com.fenbefen.pojo.ForgotPassword.ForgotPasswordPojo;
import com.fenbefen.presenter.ForgotPasswordPresenter;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.Constants;
import com.fenbefen.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {
    EditText etUserMobile;
    /**
     * Number captured at request time and read by the success callback.
     */
    String requestedMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();

        etUserMobile = (EditText) findViewById(R.id.etUserMobile);

        if (getIntent().getStringExtra("u_mobile") != null) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }
    }


    /**
     * Takes a View so it can serve as a layout click handler; a fresh presenter is built for each
     * request.
     */
    public void RequestOtp(View view) {
        ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenterImpl(this);
        requestedMobile = etUserMobile.getText().toString();
        forgotPasswordPresenter.requestOtp(requestedMobile);
    }

    @Override
    public void emptyFields() {
        ConstantMethods.ShowToastMsg(this,"Plese enter Mobile");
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
        // The mobile forwarded is the one the OTP was requested for.
        if (body.getCode().equals("1")) {
            startActivity(new Intent(ForgotPassword.this, OtpVerification.class)
                    .putExtra("u_mobile",requestedMobile)
                    .putExtra("forgotPass","forgotPass"));
            // Finishing means back from OTP verification does not return here.
            finish();
        } else {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
