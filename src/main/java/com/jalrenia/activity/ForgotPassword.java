/*
 * Lets the user ask for a password-reset OTP for a mobile number, prefilled from the u_mobile
 * extra when one is given. The tap handler passes the field's text to a presenter. The presenter
 * reports an empty field through emptyFields and the server reply through SuccessRequestOtp. A
 * reply with code "1" moves on to OTP verification and closes this screen.
 */
package com.jalrenia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.jalrenia.R;
import com.jalrenia.model.ForgotPasswordPresenterImpl;
import com.jalrenia.pojo.ForgotPassword.ForgotPasswordPojo;
import com.jalrenia.presenter.ForgotPasswordPresenter;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {
    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();

        etUserMobile = (EditText) findViewById(R.id.etUserMobile);

        // Without the extra, the field stays empty for the user to fill.
        if (getIntent().getStringExtra("u_mobile") != null) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }
    }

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

        // Logs the message and then the code under the same tag.
        Log.i("getMsg", body.getMsg());
        Log.i("getMsg", body.getCode());

        // Any code other than "1" keeps this screen open and shows the server's own message, so
        // the user can correct the number and try again.
        if (body.getCode().equals("1")) {
            // Forwards the number entered in the field, which the OTP was requested for.
            // "forgotPass" marks the OTP screen as the reset flow.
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
