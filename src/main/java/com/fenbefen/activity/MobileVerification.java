/*
 * Lets the user enter an OTP and verifies it through a presenter, using the "client_id" extra of
 * the launching intent. The submit button and pull-to-refresh both go through checkOtp, each call
 * building a new presenter. Results come back as onEmptyField or onSuccess, which only show toasts
 * and leave the screen open.
 */
package com.fenbefen.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbefen.R;
import com.fenbefen.model.MobileVerificationPresenterImpl;
import com.fenbefen.presenter.MobileVerificationPresenter;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.view.MobileVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MobileVerification extends AppCompatActivity implements MobileVerificationView{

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
        // Pulling to refresh re-runs verification. The refresh spinner is stopped once it has
        // run, since the presenter never calls back.
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkOtp();
                refreshLayoutMobVerification.setRefreshing(false);
            }
        });
    }



    /**
     * Takes a View so it can serve as a layout click handler.
     */
    public void SubmitOtp(View view) {
        checkOtp();
    }

    public void ResendOTP(View view) {
        
    }

    private void checkOtp() {
        MobileVerificationPresenter mobileVerificationPresenter = new MobileVerificationPresenterImpl(this);
        // The client id is read from the intent on every check; a missing "client_id" extra passes
        // null to the presenter.
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(), getIntent().getStringExtra("client_id"));
    }

    @Override
    public void onEmptyField() {
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        // Success only shows a toast; no navigation follows and the screen stays open.
        ConstantMethods.ShowToastMsg(this, "Success");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
