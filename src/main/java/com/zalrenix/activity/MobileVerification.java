/*
 * Checks an OTP. The typed code and the "client_id" intent extra go to
 * MobileVerificationPresenterImpl, and the MobileVerificationView callbacks onEmptyField and
 * onSuccess each only show a toast.
 */
package com.zalrenix.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrenix.R;
import com.zalrenix.model.MobileVerificationPresenterImpl;
import com.zalrenix.presenter.MobileVerificationPresenter;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.view.MobileVerificationView;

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

        // Pull-to-refresh submits the code again. The spinner is cleared as soon as the call
        // returns, not when the reply arrives.
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkOtp();
                refreshLayoutMobVerification.setRefreshing(false);
            }
        });
    }

    /**
     * Button handler that takes the same path as pull-to-refresh.
     */
    public void SubmitOtp(View view) {
        checkOtp();
    }

    public void ResendOTP(View view) {
    }

    private void checkOtp() {
        MobileVerificationPresenter mobileVerificationPresenter = new MobileVerificationPresenterImpl(this);
        // Each submission builds a new presenter. The client id comes from the launching intent
        // and is null when that extra was not set.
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
