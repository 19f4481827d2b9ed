/*
 * Collects an OTP and submits it to a presenter, together with the "client_id" extra from the
 * launching intent. Submission comes from the button or from pulling to refresh. The presenter
 * answers through onEmptyField or onSuccess, and both only show a toast, so the screen neither
 * navigates nor finishes by itself.
 */
package com.garratra.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garratra.R;
import com.garratra.model.MobileVerificationPresenterImpl;
import com.garratra.presenter.MobileVerificationPresenter;
import com.garratra.utils.ConstantMethods;
import com.garratra.view.MobileVerificationView;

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
        // Pulling down resubmits the OTP. The refresh indicator is stopped once the OTP is
        // submitted, since the presenter never calls back.
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkOtp();
                refreshLayoutMobVerification.setRefreshing(false);
            }
        });

    }


    /**
     * Button handler; it does the same as pulling to refresh.
     */
    public void SubmitOtp(View view) {
        checkOtp();
    }

    public void ResendOTP(View view) {

    }

    /**
     * Each call builds a fresh presenter. If the launching intent has no "client_id" extra,
     * getStringExtra passes null.
     */
    private void checkOtp() {

            MobileVerificationPresenter mobileVerificationPresenter = new MobileVerificationPresenterImpl(MobileVerification.this);
            mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(), getIntent().getStringExtra("client_id"));

    }

    @Override
    public void onEmptyField() {
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Success");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
