/*
 * Takes an OTP typed by the user and submits it, with the client id from the launching intent, for
 * verification through a presenter. The submit button and a pull-down on the refresh layout run
 * the same submission. The presenter answers through onEmptyField or onSuccess, which only show
 * toasts and leave the screen open.
 */
package com.jalrenia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrenia.R;
import com.jalrenia.model.MobileVerificationPresenterImpl;
import com.jalrenia.presenter.MobileVerificationPresenter;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.view.MobileVerificationView;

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
        // Pulling down sends the OTP again. The refresh indicator is stopped once it is sent.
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
        // The client id comes from the "client_id" extra and is read at each submission rather
        // than kept in a field.
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(), getIntent().getStringExtra("client_id"));
    }

    @Override
    public void onEmptyField() {
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        // Success only shows a toast; no navigation follows here.
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Success");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context lets Calligraphy apply its custom fonts to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
