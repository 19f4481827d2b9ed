/*
 * Collects an OTP and asks a presenter to verify it against the client_id extra from the launching
 * intent. The submit button and a swipe-to-refresh gesture both run the same check. The presenter
 * answers through onEmptyField or onSuccess, and each of those only shows a toast.
 */
package com.qualafen.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualafen.R;
import com.qualafen.model.MobileVerificationPresenterImpl;
import com.qualafen.presenter.MobileVerificationPresenter;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.view.MobileVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MobileVerification extends AppCompatActivity implements MobileVerificationView {

    EditText etEnterOTP;
    TextView txtOTPErr;
    SwipeRefreshLayout refreshLayoutMobVerification;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);

        etEnterOTP=findViewById(R.id.etEnterOTP);
        txtOTPErr=findViewById(R.id.txtOTPErr);

        refreshLayoutMobVerification = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutMobVerification);
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkOtp();
                // The spinner is cleared right after verifyOtp returns, not when the reply
                // arrives.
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
        // A new presenter is built for each check, with this activity as its view.
        MobileVerificationPresenter mobileVerificationPresenter = new MobileVerificationPresenterImpl(this);
        // getStringExtra gives null when no client_id extra was passed, and that null is handed on
        // as is.
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(),getIntent().getStringExtra("client_id"));
    }

    @Override
    public void onEmptyField() {
        ConstantMethods.ShowToastMsg(this,"Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        ConstantMethods.ShowToastMsg(this,"Success");

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
