/*
 * Asks for a password-reset OTP for a mobile number and, on success, hands that number to
 * OtpVerification marked as a forgot-password flow. The number field can be prefilled from the
 * "u_mobile" extra. The button sends the entered text to ForgotPasswordPresenterImpl, which
 * reports back through emptyFields or SuccessRequestOtp.
 */
package com.sydator.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.sydator.R;
import com.sydator.model.ForgotPasswordPresenterImpl;
import com.sydator.pojo.ForgotPassword.ForgotPasswordPojo;
import com.sydator.presenter.ForgotPasswordPresenter;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {

    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        // The field is prefilled only when the caller passed a number, so a plain launch starts
        // empty.
        if (getIntent().getStringExtra("u_mobile") != null) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }
    }

    public void RequestOtp(View v) {
        // A new presenter is built on each tap, with this activity as the view it reports to.
        ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenterImpl(this);
        forgotPasswordPresenter.requestOtp(etUserMobile.getText().toString());
    }

    @Override
    public void emptyFields() {
        ConstantMethods.ShowToastMsg(this, "Plese enter Mobile");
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
        // Only code "1" moves on. The "forgotPass" extra tells OtpVerification this is a reset,
        // and finish removes this screen from the back stack. Any other code shows the server's
        // message and keeps the screen open.
        if (body.getCode().equals("1")) {
            startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile", etUserMobile.getText().toString()).putExtra("forgotPass", "forgotPass"));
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
