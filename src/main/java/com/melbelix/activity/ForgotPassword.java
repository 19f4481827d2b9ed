/*
 * Lets a user request a password-reset OTP for a mobile number, prefilled from the "u_mobile"
 * extra when one is given. A tap on RequestOtp hands the field's text to a new presenter that has
 * this activity as its view, and the reply comes back through the view callbacks. There, code "1"
 * opens OtpVerification and closes this screen, and any other code shows the server message.
 */
package com.melbelix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.melbelix.R;
import com.melbelix.model.ForgotPasswordPresenterImpl;
import com.melbelix.pojo.ForgotPassword.ForgotPasswordPojo;
import com.melbelix.presenter.ForgotPasswordPresenter;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {

    EditText etUserMobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();

        etUserMobile=findViewById(R.id.etUserMobile);
        // The extra is optional; without it the field starts empty.
        if (getIntent().getStringExtra("u_mobile") != null)
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
    }

    /**
     * Builds a fresh presenter on each tap and sends the text as typed, so no request state is
     * kept between taps.
     */
    public void RequestOtp(View view) {
        ForgotPasswordPresenter forgotPasswordPresenter= new ForgotPasswordPresenterImpl(ForgotPassword.this);
        forgotPasswordPresenter.requestOtp(etUserMobile.getText().toString());
    }

    @Override
    public void emptyFields() {
        ConstantMethods.ShowToastMsg(ForgotPassword.this, "Plese enter Mobile");
    }

    @Override
    public void SuccessRequestOtp(ForgotPasswordPojo success) {
        // No body (a failed request) shows the generic error.
        if (success == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        Log.i("getMsg",success.getMsg());
        Log.i("getMsg",success.getCode());
        // Only code "1" counts as success; any other code toasts the server's message and keeps
        // the screen open for another try.
        if (success.getCode().equals("1")) {
            // Forwards the entered mobile from the field, so an edited number is passed on.
            // "forgotPass" marks this flow for the next screen.
            startActivity(new Intent(ForgotPassword.this, OtpVerification.class).putExtra("u_mobile", etUserMobile.getText().toString())
            .putExtra("forgotPass","forgotPass"));
            finish();
        }else
            ConstantMethods.ShowToastMsg(ForgotPassword.this,success.getMsg());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
