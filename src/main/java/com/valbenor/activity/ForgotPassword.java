/*
 * Lets a user ask for a password-reset OTP by mobile number, and opens OtpVerification when the
 * server accepts. RequestOtp passes the field text to a presenter, which reports back through
 * emptyFields or SuccessRequestOtp.
 */
package com.valbenor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.valbenor.R;
import com.valbenor.model.ForgotPasswordPresenterImpl;
import com.valbenor.pojo.ForgotPassword.ForgotPasswordPojo;
import com.valbenor.presenter.ForgotPasswordPresenter;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {

    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        this.getSupportActionBar().hide();

        etUserMobile = (EditText) findViewById(R.id.etUserMobile);

        // prefill mobile number when passed in
        if (getIntent().getStringExtra("u_mobile") != null) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }

    }

    /**
     * Bound from the layout. A new presenter is made on each tap, so the field's value at that
     * moment is sent.
     */
    public void RequestOtp(View view) {
        ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenterImpl(ForgotPassword.this);
        forgotPasswordPresenter.requestOtp(etUserMobile.getText().toString());
    }

    @Override
    public void emptyFields() {
        // Shows only a toast. The field keeps its contents so the user can fill it in and tap
        // again.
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

        // On code "1" this forwards the mobile number entered in the field. The "forgotPass"
        // extra tells OtpVerification which flow it is in.
        if (body.getCode().equals("1")) {
            startActivity(new Intent(ForgotPassword.this, OtpVerification.class)
                    .putExtra("u_mobile", etUserMobile.getText().toString())
                    .putExtra("forgotPass", "forgotPass"));
            // Finishing removes this screen, so back from the OTP screen does not return here.
            finish();
        } else {
            // Any other code shows the server's message and keeps this screen open for a corrected
            // number.
            ConstantMethods.ShowToastMsg(ForgotPassword.this, body.getMsg());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext((CalligraphyContextWrapper.wrap(newBase)));
    }
}
