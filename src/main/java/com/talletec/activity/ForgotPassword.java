/*
 * Requests a password-reset OTP for a mobile number. The field is prefilled from the "u_mobile"
 * extra when the caller passes one. RequestOtp hands the text to the presenter, which reports back
 * through emptyFields or SuccessRequestOtp. On code "1" the user moves to OtpVerification, with a
 * "forgotPass" marker so that screen can tell this flow apart.
 */
package com.talletec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.talletec.R;
import com.talletec.model.ForgotPasswordPresenterImpl;
import com.talletec.pojo.ForgotPassword.ForgotPasswordPojo;
import com.talletec.presenter.ForgotPasswordPresenter;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {

    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();

        etUserMobile = findViewById(R.id.etUserMobile);

        // The prefill is optional. Without the extra, the field stays as the layout defines it.
        if (getIntent().getStringExtra("u_mobile") != null) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }

    }

    public void RequestOtp(View v) {
        // A new presenter is made on each press and bound to this activity as its view.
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
        Log.i("getMsg", body.getMsg());
        Log.i("getMsg", body.getCode());

        // Only code "1" moves on. Any other code shows the server's message and keeps the screen
        // open so the number can be edited.
        if (body.getCode().equals("1")) {
            startActivity(new Intent(this, OtpVerification.class)
                    .putExtra("u_mobile", etUserMobile.getText().toString())
                    .putExtra("forgotPass", "forgotPass"));
            // The mobile number forwarded here is the field's current text, the one the OTP was
            // requested for.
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
