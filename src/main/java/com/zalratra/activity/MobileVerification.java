/*
 * Lets the user enter an OTP and sends it to the presenter together with the client id from the
 * launching intent. The presenter answers through onEmptyField or onSuccess. Pull-to-refresh and
 * the submit button both run the same check.
 */
package com.zalratra.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalratra.R;
import com.zalratra.model.MobileVerificationPresenterImpl;
import com.zalratra.presenter.MobileVerificationPresenter;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.view.MobileVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MobileVerification extends AppCompatActivity implements MobileVerificationView {
    EditText etEnterOTP;
    TextView txtOTPErr;
    SwipeRefreshLayout refreshLayoutMobVerification;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        etEnterOTP = (EditText) findViewById(R.id.etEnterOTP);
        txtOTPErr = (TextView) findViewById(R.id.txtOTPErr);
        refreshLayoutMobVerification = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutMobVerification);
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped as soon as the call returns; the callbacks below stop it
                // again.
                checkOtp();
                refreshLayoutMobVerification.setRefreshing(false);
            }
        });
    }
    // procced for mobile verification
    public void SubmitOtp(View view){
       checkOtp();
    }
    // otp resend code
    public void ResendOTP(View view){

    }

    private void checkOtp() {
        MobileVerificationPresenter mobileVerificationPresenter=new MobileVerificationPresenterImpl(this);
        // The client id comes from the "client_id" extra; if the activity was started without it,
        // null is passed.
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(),getIntent().getStringExtra("client_id"));
    }

    @Override
    public void onEmptyField() {
      refreshLayoutMobVerification.setRefreshing(false);
      ConstantMethods.ShowToastMsg(this, "Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        // Success only shows a toast; this screen stays open.
        refreshLayoutMobVerification.setRefreshing(false);
        ConstantMethods.ShowToastMsg(this,"Success");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
