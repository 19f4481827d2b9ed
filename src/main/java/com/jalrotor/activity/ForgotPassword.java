/*
 * Requests a password-reset OTP for a mobile number, prefilled from the "u_mobile" extra when one
 * is present. The presenter checks the input and calls back emptyFields or SuccessRequestOtp. On
 * code "1" this screen hands the number to OTP verification and closes; on any other code it shows
 * the server message.
 */
package com.jalrotor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.jalrotor.R;
import com.jalrotor.model.ForgotPasswordPresenterImpl;
import com.jalrotor.pojo.ForgotPassword.ForgotPasswordPojo;
import com.jalrotor.presenter.ForgotPasswordPresenter;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView{
    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();
        etUserMobile=findViewById(R.id.etUserMobile);
        // The field is prefilled only when the extra exists; otherwise it starts empty.
        if (getIntent().getStringExtra("u_mobile") != null){
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }

    }



    /**
     * Click handler bound from the layout; it creates a new presenter on each tap and passes the
     * raw text, leaving validation to the presenter.
     */
    public void RequestOtp(View view) {
        ForgotPasswordPresenter forgotPasswordPresenter = new ForgotPasswordPresenterImpl(this);
        forgotPasswordPresenter.requestOtp(etUserMobile.getText().toString());
    }

    @Override
    public void emptyFields() {
        ConstantMethods.ShowToastMsg(this,"Plese enter Mobile");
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
        // Only code "1" counts as success.
        if (body.getCode().equals("1")){
            // Passes on the mobile number entered on this screen, the one the OTP was requested
            // for. "forgotPass" marks this OTP flow.
            startActivity( new Intent(this, OtpVerification.class).putExtra("u_mobile",etUserMobile.getText().toString()).putExtra("forgotPass","forgotPass"));
            // Finishing here means back from the OTP screen skips this one.
            finish();
        }else {
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }
    }

    //for custom fonts
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
