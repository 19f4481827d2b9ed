/*
 * Lets the user ask for a password-reset OTP for a mobile number, prefilled from the "u_mobile"
 * extra when the caller passes one. The RequestOtp button handler hands the typed text to a new
 * presenter, which answers through emptyFields or SuccessRequestOtp.
 */
package com.galralor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.galralor.R;
import com.galralor.model.ForgotPasswordPresenterImpl;
import com.galralor.pojo.ForgotPassword.ForgotPasswordPojo;
import com.galralor.presenter.ForgotPasswordPresenter;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {

    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();
        etUserMobile = findViewById(R.id.etUserMobile);
        // Only a non-null extra is copied, so otherwise the field keeps its layout default.
        if (getIntent().getStringExtra("u_mobile") != null) {
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }
    }

    /**
     * A fresh presenter is built on every tap and given the field's current text unchanged. Its
     * answer comes back through the ForgotPasswordView callbacks below.
     */
    public void RequestOtp(View view) {
        ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenterImpl(ForgotPassword.this);
        forgotPasswordPresenter.requestOtp(etUserMobile.getText().toString());
    }

    @Override
    public void emptyFields() {
        // The message shown here comes only from this method; the screen stays open so the user
        // can type a number.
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
        // "1" means the OTP was sent. The "forgotPass" extra marks the verification as a password
        // reset, and the number forwarded is the one entered in the mobile field.
        if (body.getCode().equals("1")) {
            startActivity(new Intent(ForgotPassword.this, OtpVerification.class)
                    .putExtra("u_mobile", etUserMobile.getText().toString())
                    .putExtra("forgotPass", "forgotPass"));
            finish();
        } else {
            ConstantMethods.ShowToastMsg(ForgotPassword.this, body.getMsg());
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font settings apply to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
