/*
 * Takes a mobile number and asks the presenter to request a reset OTP for it. On success it moves
 * to OTP verification with the screen marked as a password reset. The number may arrive prefilled
 * from the "u_mobile" extra.
 */
package com.zalratra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.zalratra.R;
import com.zalratra.model.ForgotPasswordPresenterImpl;
import com.zalratra.pojo.ForgotPassword.ForgotPasswordPojo;
import com.zalratra.presenter.ForgotPasswordPresenter;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.view.ForgotPasswordView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView{
    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();
        etUserMobile=findViewById(R.id.etUserMobile);
        // Without the extra, the field stays empty for the user to type into.
        if(getIntent().getStringExtra("u_mobile")!=null){
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
            }
    }

    /**
     * Button handler set in the layout. Each tap makes a new presenter and passes the typed text;
     * the result comes back through emptyFields or SuccessRequestOtp.
     */
    public void RequestOtp(View view){
        ForgotPasswordPresenter forgotPasswordPresenter=new ForgotPasswordPresenterImpl(this);
        forgotPasswordPresenter.requestOtp(etUserMobile.getText().toString());
    }

    @Override
    public void emptyFields() {
    // View callback for an empty number; nothing is sent on and the screen stays open.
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
        // Only code "1" continues. Any other code shows the server message and stays here. The
        // mobile passed on is the field's current text, not the incoming extra, and a "forgotPass"
        // extra is added.
        if(body.getCode().equals("1")==true){
            startActivity(new Intent(ForgotPassword.this, OtpVerification.class)
                    .putExtra("u_mobile",etUserMobile.getText().toString())
                    .putExtra("forgotPass","forgotPass"));
            finish();
        }else{
            ConstantMethods.ShowToastMsg(this,body.getMsg());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy fonts apply here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
