/*
 * Verifies an entered OTP. Both the Submit button and a pull-to-refresh run checkOtp, which sends
 * the typed code and the "client_id" extra to a new presenter. The presenter answers through
 * onEmptyField or onSuccess. Each of these stops the refresh spinner and shows a toast.
 */
package com.zennorio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennorio.R;
import com.zennorio.model.MobileVerificationPresenterImpl;
import com.zennorio.presenter.MobileVerificationPresenter;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.view.MobileVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MobileVerification extends AppCompatActivity implements MobileVerificationView {

    EditText etEnterOTP;
    TextView txtOTPErr;
    SwipeRefreshLayout refreshLayoutMobVerification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        init();

    }

    private void init() {
        etEnterOTP = findViewById(R.id.etEnterOTP);
        txtOTPErr = findViewById(R.id.txtOTPErr);
        refreshLayoutMobVerification = findViewById(R.id.refreshLayoutMobVerification);
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkOtp();
                // The spinner is stopped right after the request is made, and the callbacks stop
                // it again.
                refreshLayoutMobVerification.setRefreshing(false);
            }
        });

    }

    public void SubmitOtp(View view) {
       checkOtp();
    }

    private void checkOtp() {
        MobileVerificationPresenter mobileVerificationPresenter = new MobileVerificationPresenterImpl(this);
        // getStringExtra returns null when "client_id" was not supplied, and that null is passed
        // on unchanged.
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(),getIntent().getStringExtra("client_id"));
    }

    public void ResendOTP(View view) {
    }

    @Override
    public void onEmptyField() {
        // The refresh spinner is cleared here too, so a refresh with an empty field does not leave
        // it spinning.
        refreshLayoutMobVerification.setRefreshing(false);
        ConstantMethods.ShowToastMsg(this,"Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        refreshLayoutMobVerification.setRefreshing(false);
        ConstantMethods.ShowToastMsg(this,"Success");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
