/*
 * Takes an OTP typed by the user and sends it to a presenter for checking, together with the
 * client id from the launching intent. The submit button and a pull-to-refresh gesture trigger the
 * same check. The presenter answers through onEmptyField or onSuccess, and each of these stops the
 * refresh indicator and shows a toast.
 */
package com.valbenor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valbenor.R;
import com.valbenor.model.MobileVerificationPresenterImpl;
import com.valbenor.presenter.MobileVerificationPresenter;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.view.MobileVerificationView;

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

        // pull to refresh
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkOtp();
                // The indicator is cleared as soon as the request is started, without waiting for
                // a reply. The callbacks clear it again.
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
        // The client id is read from the intent extra "client_id". If the launching screen did not
        // supply it, null is passed on.
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(), getIntent().getStringExtra("client_id"));
    }

    @Override
    public void onEmptyField() {
        refreshLayoutMobVerification.setRefreshing(false);
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        refreshLayoutMobVerification.setRefreshing(false);
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Success");
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext((CalligraphyContextWrapper.wrap(newBase)));
    }
}
