/*
 * Checks an OTP typed by the user against the client id passed in the "client_id" extra, through a
 * presenter that reports either an empty field or success. The submit button and a
 * swipe-to-refresh gesture both start the same check.
 */
package com.galralor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galralor.R;
import com.galralor.model.MobileVerificationPresenterImpl;
import com.galralor.presenter.MobileVerificationPresenter;
import com.galralor.utils.ConstantMethods;
import com.galralor.view.MobileVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MobileVerification extends AppCompatActivity implements MobileVerificationView {

    EditText etEnterOTP;
    TextView txtOTPErr;

    SwipeRefreshLayout refreshLayoutMobVerification;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        etEnterOTP = findViewById(R.id.etEnterOTP);
        txtOTPErr = findViewById(R.id.txtOTPErr);

        refreshLayoutMobVerification = findViewById(R.id.refreshLayoutMobVerification);
        // The spinner is cleared right after the request starts, not when the answer arrives, so
        // it never stays visible during the check.
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkOtp();
                refreshLayoutMobVerification.setRefreshing(false);
            }
        });

    }

    public void SubmitOtp(View view) {
        checkOtp();
    }

    public void ResendOTP(View view) {

    }

    private void checkOtp() {
        MobileVerificationPresenter mobileVerificationPresenter = new MobileVerificationPresenterImpl(MobileVerification.this);
        // A new presenter is made for every check, and the client id is read from the intent each
        // time. A missing extra gives null.
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(), getIntent().getStringExtra("client_id"));
    }

    @Override
    public void onEmptyField() {
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        // Success only shows a toast, and the screen stays open.
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Success");
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
