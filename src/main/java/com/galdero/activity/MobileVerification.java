/*
 * Takes an OTP and sends it to the presenter along with the "client_id" extra from the launching
 * intent. Submitting happens from the button or by pulling the swipe-refresh layout; the presenter
 * answers through onEmptyField or onSuccess.
 */
package com.galdero.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdero.R;
import com.galdero.model.MobileVerificationPresenterImpl;
import com.galdero.presenter.MobileVerificationPresenter;
import com.galdero.utils.ConstantMethods;
import com.galdero.view.MobileVerificationView;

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
        // Pulling to refresh submits the code again, and the spinner is hidden at once without
        // waiting for the reply.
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
        // The client id comes only from the intent extra "client_id"; it is null when the
        // launching screen did not set it.
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(), getIntent().getStringExtra("client_id"));
    }

    @Override
    public void onEmptyField() {
        ConstantMethods.ShowToastMsg(this, "Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        // Success only shows a toast; this screen stays open.
        ConstantMethods.ShowToastMsg(this, "Success");
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
