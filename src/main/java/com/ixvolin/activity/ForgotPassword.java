/*
 * Requests a one-time password for a mobile number and, when the server accepts, hands that number
 * to OtpVerification marked as the forgot-password flow. The field may be prefilled from the
 * "u_mobile" extra, and the presenter answers through emptyFields or SuccessRequestOtp.
 */
package com.ixvolin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ixvolin.R;
import com.ixvolin.model.ForgotPasswordPresenterImpl;
import com.ixvolin.pojo.ForgotPassword.ForgotPasswordPojo;
import com.ixvolin.presenter.ForgotPasswordPresenter;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {

    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();
        etUserMobile = (EditText) findViewById(R.id.etUserMobile);

        // Prefills only when the caller passed a number; otherwise the field stays empty.
        if(getIntent().getStringExtra("u_mobile") != null){
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }

    }

    /**
     * Sends the field text as typed and leaves the checks to the presenter, which reports an empty
     * field through emptyFields.
     */
    public void RequestOtp(View view) {
        ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenterImpl(this);
        forgotPasswordPresenter.requestOtp(etUserMobile.getText().toString());

    }

    @Override
    public void emptyFields() { ConstantMethods.ShowToastMsg(this, "Plese enter Mobile"); }

    @Override
    public void SuccessRequestOtp(ForgotPasswordPojo body) {
        // No body (a failed request) shows the generic error.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }

        // Logs the message, then the code, under the same tag.
        Log.i("getMsg",body.getMsg());
        Log.i("getMsg",body.getCode());

        // Only code "1" moves on; any other code shows the server message and keeps this screen
        // open for another try.
        if(body.getCode().equals("1")){
            // Forwards the number entered in the field as "u_mobile". "forgotPass" tells
            // OtpVerification which flow it is in.
            startActivity(new Intent(this, OtpVerification.class).putExtra("u_mobile",etUserMobile.getText().toString()).putExtra("forgotPass","forgotPass"));
            finish();
        }else{
            ConstantMethods.ShowToastMsg(this, body.getMsg());
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
