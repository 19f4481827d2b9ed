/*
 * Collects a mobile number, prefilled from the "u_mobile" extra, and asks a presenter to request a
 * password-reset OTP. The presenter reports back through emptyFields or SuccessRequestOtp. Code
 * "1" moves to OTP verification and closes this screen, and any other code shows the server
 * message.
 */
package com.zennorio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.zennorio.R;
import com.zennorio.model.ForgotPasswordPresenterImpl;
import com.zennorio.pojo.ForgotPassword.ForgotPasswordPojo;
import com.zennorio.presenter.ForgotPasswordPresenter;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {

    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();
        init();
    }

    private void init() {
        etUserMobile = findViewById(R.id.etUserMobile);
        // getStringExtra returns null when the extra is missing, and the field is then left as the
        // layout defines it.
        if (getIntent().getStringExtra("u_mobile") != null) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }
    }

    public void RequestOtp(View view) {
        // Each tap builds a new presenter, so no request state is kept between taps.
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
        if (body.getCode().equals("1")) {
            // Forwards the number in the field as the "u_mobile" extra. "forgotPass"
            // marks the reset flow for the OTP screen.
            startActivity(new Intent(ForgotPassword.this, OtpVerification.class)
                    .putExtra("u_mobile", etUserMobile.getText().toString())
                    .putExtra("forgotPass", "forgotPass"));
            // Finishing means Back from the OTP screen skips this form.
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
