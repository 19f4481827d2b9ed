/*
 * Screen where the user enters an OTP to verify their mobile number. The submit button and
 * pull-to-refresh both go through checkOtp. checkOtp passes the entered code and the "client_id"
 * extra from the launching intent to the presenter. The presenter reports back through
 * onEmptyField or onSuccess, and both only show a toast.
 */
package com.talletec.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.model.MobileVerificationPresenterImpl;
import com.talletec.presenter.MobileVerificationPresenter;
import com.talletec.utils.ConstantMethods;
import com.talletec.view.MobileVerificationView;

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

        // Pulling to refresh resubmits the OTP, just like the submit button. The refresh indicator
        // is stopped once the OTP has been sent.
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkOtp();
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
        // The client id comes from the launching intent each time. A caller that omits "client_id"
        // sends null here.
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(), getIntent().getStringExtra("client_id"));
    }

    @Override
    public void onEmptyField() {
        ConstantMethods.ShowToastMsg(this, "Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        // Success only shows a toast. The screen stays open and nothing is stored here.
        ConstantMethods.ShowToastMsg(this, "Success");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its custom fonts apply to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
