/*
 * OTP entry screen. The submit button and a pull-to-refresh gesture both call checkOtp, which
 * sends the typed code and the "client_id" intent extra to MobileVerificationPresenterImpl. That
 * presenter reports back through onEmptyField or onSuccess, and each shows only a toast.
 */
package com.privonex.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privonex.R;
import com.privonex.model.MobileVerificationPresenterImpl;
import com.privonex.presenter.MobileVerificationPresenter;
import com.privonex.utils.ConstantMethods;
import com.privonex.view.MobileVerificationView;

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

        // Pulling down re-submits the current OTP instead of reloading content.
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkOtp();
                // The spinner is cleared right away; checkOtp only starts the request and does not
                // wait for its result.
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

        MobileVerificationPresenter mobileVerificationPresenter = new MobileVerificationPresenterImpl(this);
        // The client id comes only from the launching intent; without that extra the presenter
        // receives null.
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(), getIntent().getStringExtra("client_id"));


    }

    @Override
    public void onEmptyField() {
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        // Success only shows a toast; the screen stays open.
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Success");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its font settings apply here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
