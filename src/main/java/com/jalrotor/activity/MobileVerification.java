/*
 * OTP entry screen in which the submit button and pull-to-refresh both run checkOtp. checkOtp
 * sends the typed code and the "client_id" extra to a new presenter each time. The presenter
 * answers through onEmptyField or onSuccess, and each only shows a toast.
 */
package com.jalrotor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrotor.R;
import com.jalrotor.model.MobileVerificationPresenterImpl;
import com.jalrotor.presenter.MobileVerificationPresenter;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.view.MobileVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MobileVerification extends AppCompatActivity implements MobileVerificationView {
    EditText etEnterOTP;
    TextView txtOTPErr;
    SwipeRefreshLayout refreshLayoutMobVerification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        etEnterOTP=findViewById(R.id.etEnterOTP);
        txtOTPErr=findViewById(R.id.txtOTPErr);
        refreshLayoutMobVerification=findViewById(R.id.refreshLayoutMobVerification);
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkOtp();
                // The refresh spinner is cleared right away, without waiting for the verification
                // result.
                refreshLayoutMobVerification.setRefreshing(false);
            }
        });

    }

    public void SubmitOtp(View view) {
      checkOtp();
    }
    /**
     * The resend button has an empty handler, so tapping it does nothing.
     */
    public void ResendOTP(View view) {}

    private void checkOtp() {
        MobileVerificationPresenter mobileVerificationPresenter= new MobileVerificationPresenterImpl(this);
        // getStringExtra returns null when "client_id" was not passed, and that null goes to the
        // presenter as is.
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(),getIntent().getStringExtra("client_id"));

    }

    @Override
    public void onEmptyField() {
        ConstantMethods.ShowToastMsg(this,"Please enter OTP.");
    }
    @Override
    public void onSuccess() {
        // Success only shows a toast; the screen stays open.
        ConstantMethods.ShowToastMsg(this,"Success");
    }

    //for custom fonts
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
