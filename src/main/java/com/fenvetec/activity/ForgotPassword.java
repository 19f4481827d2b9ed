/*
 * Collects a mobile number, asks the presenter to request a reset OTP, and on success hands off to
 * OtpVerification in reset mode. The presenter answers through emptyFields or SuccessRequestOtp on
 * this view.
 */
package com.fenvetec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.fenvetec.R;
import com.fenvetec.model.ForgotPasswordPresenterImpl;
import com.fenvetec.pojo.ForgotPassword.ForgotPasswordPojo;
import com.fenvetec.presenter.ForgotPasswordPresenter;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {
    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();

        etUserMobile = (EditText) findViewById(R.id.etUserMobile);

        // Prefills the number when the launching screen passed one under "u_mobile".
        if (getIntent().getStringExtra("u_mobile") != null) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }

    }

    /**
     * Click handler bound from the layout; a new presenter is made for each tap and is given the
     * raw field text.
     */
    public void RequestOtp(View view) {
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
        // Only code "1" moves on; any other code shows the server's message and keeps the screen
        // open for another try.
        if (body.getCode().equals("1")) {
            // The number forwarded is the one entered in the field. The
            // "forgotPass" extra marks this as a reset flow for OtpVerification.
            startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile", etUserMobile.getText().toString())
                    .putExtra("forgotPass", "forgotPass"));
            finish();
        } else {
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its configured fonts apply here too.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
