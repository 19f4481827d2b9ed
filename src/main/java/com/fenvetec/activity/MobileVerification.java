/*
 * Checks an entered OTP through the presenter against the client id passed to the screen under
 * "client_id", and the presenter answers through onEmptyField or onSuccess. The submit button and
 * pull-to-refresh send the same check.
 */
package com.fenvetec.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetec.R;
import com.fenvetec.model.MobileVerificationPresenterImpl;
import com.fenvetec.presenter.MobileVerificationPresenter;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.view.MobileVerificationView;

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
                checkOtp();
                // The spinner stops right after the request is sent, not when the reply arrives.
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
        // The client id comes only from the intent extra; when it is absent, null is passed to the
        // presenter.
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(), getIntent().getStringExtra("client_id"));

    }

    @Override
    public void onEmptyField() {
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        // Success only shows a toast; this screen stays open.
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Success");

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its configured fonts apply here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
