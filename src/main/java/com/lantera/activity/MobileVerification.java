/*
 * Reads an OTP and sends it, with the "client_id" extra from the launching intent, to a presenter
 * for checking. The check can be started from the submit button or by pull-to-refresh. The
 * presenter answers through onEmptyField or onSuccess; both only show a toast, and this screen
 * stays open.
 */
package com.lantera.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantera.R;
import com.lantera.model.MobileVerificationPresenterImpl;
import com.lantera.presenter.MobileVerificationPresenter;
import com.lantera.utils.ConstantMethods;
import com.lantera.view.MobileVerificationView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MobileVerification extends AppCompatActivity implements MobileVerificationView {
    SwipeRefreshLayout refreshLayoutMobVerification;
    EditText etEnterOTP;
    TextView txtOTPErr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);

        etEnterOTP = (EditText) findViewById(R.id.etEnterOTP);
        txtOTPErr = (TextView) findViewById(R.id.txtOTPErr);
        refreshLayoutMobVerification = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutMobVerification);

        // Pull-to-refresh submits the OTP just like the button. The indicator is stopped once it
        // is sent.
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkOtp();
                // Stops the indicator right after the OTP is handed to the presenter.
                refreshLayoutMobVerification.setRefreshing(false);
            }
        });
    }

    public void SubmitOtp(View view) {
        checkOtp();
    }

    public void ResendOTP(View view) {

    }

    /**
     * Shared by the button and the refresh gesture; a new presenter is created for each
     * submission.
     */
    private void checkOtp() {
        MobileVerificationPresenter mobileVerificationPresenter = new MobileVerificationPresenterImpl(MobileVerification.this);
        // The client id comes from the launching intent and is null when the extra is missing.
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(), getIntent().getStringExtra("client_id"));
    }

    /***************************************
     * callback functions
     ***************************************/
    @Override
    public void onEmptyField() {
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        // Success only shows a toast; this screen neither navigates nor finishes here.
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Success");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
