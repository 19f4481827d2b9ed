/*
 * Screen where the user enters a mobile number to request a password-reset OTP. RequestOtp sends
 * the number through ForgotPasswordPresenterImpl, which calls back emptyFields or
 * SuccessRequestOtp. The number can be pre-filled from the "u_mobile" extra.
 */
package com.privonex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.privonex.R;
import com.privonex.model.ForgotPasswordPresenterImpl;
import com.privonex.pojo.ForgotPassword.ForgotPasswordPojo;
import com.privonex.presenter.ForgotPasswordPresenter;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {

    EditText etUserMobile;
    /**
     * Holds the number exactly as sent, so the success callback forwards that one even if the
     * field changes in the meantime.
     */
    String requestedMobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        // Pre-fills the field only when the caller passed a number; the user can still edit it.
        if (getIntent().getStringExtra("u_mobile") != null)
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
    }

    /**
     * Takes the tapped View but does not use it. A new presenter is created on each tap.
     */
    public void RequestOtp(View view) {
        ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenterImpl(this);
        requestedMobile = etUserMobile.getText().toString();
        forgotPasswordPresenter.requestOtp(requestedMobile);
    }

    @Override
    public void emptyFields() {
        // Called back for an empty mobile field; only a toast is shown, and the request is not
        // retried.
        ConstantMethods.ShowToastMsg(ForgotPassword.this, "Plese enter Mobile");
    }

    @Override
    public void SuccessRequestOtp(ForgotPasswordPojo body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Both the message and the code are logged under the same "getMsg" tag.
        Log.i("getMsg", body.getMsg());
        Log.i("getMsg", body.getCode());
        // Only code "1" moves on to OtpVerification with the "forgotPass" marker. The mobile
        // number sent along is the one the OTP was requested for. Any other
        // code shows the server message and stays here.
        switch (body.getCode()) {
            case "1": {
                startActivity(new Intent(ForgotPassword.this, OtpVerification.class).putExtra("u_mobile", requestedMobile).putExtra("forgotPass", "forgotPass"));
                finish();
                break;
            }
            default:
                ConstantMethods.ShowToastMsg(ForgotPassword.this, body.getMsg());
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its font settings apply here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
