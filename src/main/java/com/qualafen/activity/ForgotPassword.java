/*
 * Collects a mobile number and asks a presenter to send an OTP for a password reset. The field is
 * prefilled when a u_mobile extra is present. The presenter gets this activity as its view and
 * answers through emptyFields or SuccessRequestOtp. On code "1" the flow moves to OtpVerification
 * with the number and a forgotPass marker, and this screen closes.
 */
package com.qualafen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.qualafen.R;
import com.qualafen.model.ForgotPasswordPresenterImpl;
import com.qualafen.pojo.ForgotPassword.ForgotPasswordPojo;
import com.qualafen.presenter.ForgotPasswordPresenter;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {

    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();

        etUserMobile = findViewById(R.id.etUserMobile);
        // getStringExtra gives null when the extra is absent, which leaves the field empty.
        if (getIntent().getStringExtra("u_mobile") != null) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }

    }

    public void RequestOtp(View view) {
        ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenterImpl(this);
        // The field text is sent as typed; empty input is reported back through emptyFields.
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

        // Any other code keeps this screen open and shows the server's own message.
        if (body.getCode().equals("1")) {
            // The mobile passed on is the field's current text, the number the OTP was sent to.
            startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile", etUserMobile.getText().toString()).putExtra("forgotPass", "forgotPass"));
            finish();
        } else {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
