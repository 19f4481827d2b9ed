/*
 * Checks a one-time password typed by the user against the "client_id" extra given to this screen,
 * through a presenter that reports back via onEmptyField or onSuccess. The submit button and the
 * pull-to-refresh gesture both start the same check.
 */
package com.ixvolin.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvolin.R;
import com.ixvolin.model.MobileVerificationPresenterImpl;
import com.ixvolin.presenter.MobileVerificationPresenter;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.view.MobileVerificationView;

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
                // The spinner is cleared right after the request starts, not when an answer
                // arrives.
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

    /**
     * A new presenter is made for each check; if the caller gave no "client_id" extra, null is
     * sent.
     */
    private void checkOtp() {
        MobileVerificationPresenter mobileVerificationPresenter = new MobileVerificationPresenterImpl(this);
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(), getIntent().getStringExtra("client_id"));
    }

    @Override
    public void onEmptyField(){
        ConstantMethods.ShowToastMsg(this, "Please enter OTP.");
    }

    @Override
    public void onSuccess(){
        // Only shows a toast; the screen stays open.
        ConstantMethods.ShowToastMsg(this, "Success");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
