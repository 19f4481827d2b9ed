/*
 * Checks a typed OTP for the account whose id arrives in the "client_id" extra. The submit button
 * and a swipe-down refresh both call checkOtp, which hands the OTP text and id to
 * MobileVerificationPresenterImpl. Its callbacks stop the refresh spinner and show a toast for an
 * empty field or a success.
 */
package com.sydator.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydator.R;
import com.sydator.model.MobileVerificationPresenterImpl;
import com.sydator.presenter.MobileVerificationPresenter;
import com.sydator.utils.ConstantMethods;
import com.sydator.view.MobileVerificationView;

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
                checkOtp();
                // The spinner is turned off right after the request starts, not when the result
                // arrives.
                refreshLayoutMobVerification.setRefreshing(false);
            }
        });
    }

    public void SubmitOtp(View v) {
        checkOtp();
    }

    public void ResendOTP(View v) {

    }

    private void checkOtp() {
        MobileVerificationPresenter mobileVerificationPresenter = new MobileVerificationPresenterImpl(this);
        // The client id comes from the launching intent. Without that extra, null is passed.
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(), getIntent().getStringExtra("client_id"));
    }

    @Override
    public void onEmptyField() {
        // Both callbacks stop the spinner too, which covers a submit made by tapping the button.
        refreshLayoutMobVerification.setRefreshing(false);
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        refreshLayoutMobVerification.setRefreshing(false);
        ConstantMethods.ShowToastMsg(this, "Success");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
