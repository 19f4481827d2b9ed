/*
 * Collects a mobile number, prefilled from the "u_mobile" extra, and asks a presenter to request
 * an OTP for it. The presenter answers through emptyFields or SuccessRequestOtp. Code "1" opens
 * OTP verification and closes this screen; any other code toasts the server's message.
 */
package com.lantera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.lantera.R;
import com.lantera.model.ForgotPasswordPresenterImpl;
import com.lantera.pojo.ForgotPassword.ForgotPasswordPojo;
import com.lantera.presenter.ForgotPasswordPresenter;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {

    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        getSupportActionBar().hide();

        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        // The field is prefilled only when the launching intent carries the extra; otherwise it
        // starts empty.
        if (getIntent().getStringExtra("u_mobile") != null)
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
    }

    /**
     * Its public void signature with a View parameter is the shape an XML onClick attribute needs.
     * A new presenter is created on each press.
     */
    public void RequestOtp(View view) {
        // The presenter gets this activity as its view, so its results arrive through this class's
        // callbacks.
        ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenterImpl(ForgotPassword.this);
        forgotPasswordPresenter.requestOtp(etUserMobile.getText().toString());
    }

    @Override
    public void emptyFields() {
        ConstantMethods.ShowToastMsg(ForgotPassword.this, "Plese enter Mobile");
    }

    /**************************************** Success response **********************************************************************/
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
            // Forwards the mobile from the field, the number the OTP was requested for.
            // The "forgotPass" extra marks this flow for the OTP screen.
            startActivity(new Intent(ForgotPassword.this, OtpVerification.class)
                    .putExtra("u_mobile", etUserMobile.getText().toString())
                    .putExtra("forgotPass", "forgotPass"));
            finish();
        } else ConstantMethods.ShowToastMsg(ForgotPassword.this, body.getMsg());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
