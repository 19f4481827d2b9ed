/*
 * Takes an OTP typed by the user and sends it, with the "client_id" intent extra, to a presenter
 * for checking. The submit button and a swipe-down both run the same checkOtp. The view callbacks
 * answer with a toast for an empty field or for success.
 */
package com.melbelix.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melbelix.R;
import com.melbelix.model.MobileVerificationPresenterImpl;
import com.melbelix.presenter.MobileVerificationPresenter;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.view.MobileVerificationView;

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
        refreshLayoutMobVerification=findViewById(R.id.refreshLayoutMobVerification);
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared right after the request starts, not when the answer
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

    private void checkOtp() {
        // Creates a new presenter for each check and reads the client id from the launching intent
        // each time, so a missing extra passes null.
        MobileVerificationPresenter mobileVerificationPresenter = new MobileVerificationPresenterImpl(MobileVerification.this);
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(),getIntent().getStringExtra("client_id"));
    }

    @Override
    public void onEmptyField() {
        ConstantMethods.ShowToastMsg(MobileVerification.this,"Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        // Success only shows a toast; the screen stays open.
        ConstantMethods.ShowToastMsg(MobileVerification.this,"Success");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
