/*
 * Collects a mobile number, prefilled from the "u_mobile" extra when present, and asks a presenter
 * to request a password-reset OTP for it. The presenter answers through emptyFields or
 * SuccessRequestOtp. On success the screen hands off to OtpVerification and finishes.
 */
package com.garratra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.garratra.R;
import com.garratra.model.ForgotPasswordPresenterImpl;
import com.garratra.pojo.ForgotPassword.ForgotPasswordPojo;
import com.garratra.presenter.ForgotPasswordPresenter;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {

    /**
     * The field is read again when the reply arrives, so OtpVerification gets whatever the field
     * holds at that moment.
     */
    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        this.getSupportActionBar().hide();
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);
        if (getIntent().getStringExtra("u_mobile") != null) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }
    }

    //clickListener
    public void RequestOtp(View view) {
        // Each tap creates a fresh presenter and passes the field text exactly as typed, without
        // trimming.
        ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenterImpl(ForgotPassword.this);
        forgotPasswordPresenter.requestOtp(etUserMobile.getText().toString());
    }

    @Override
    public void emptyFields() {
        // Called by the presenter instead of sending a request when the number is empty.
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
        // Only code "1" moves on. OtpVerification gets the "forgotPass" marker along with the
        // mobile number entered in the field. Any other code shows the server
        // message.
        if (body.getCode().equals("1")) {
            startActivity(new Intent(ForgotPassword.this, OtpVerification.class).putExtra("u_mobile", etUserMobile.getText().toString()).putExtra("forgotPass", "forgotPass"));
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
