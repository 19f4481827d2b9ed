/*
 * Stores a mobile verification view; verifyOtp takes an OTP code and client ID and returns without
 * acting on them.
 */
package com.jalrotor.model;

import com.jalrotor.presenter.MobileVerificationPresenter;
import com.jalrotor.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {
    private MobileVerificationView mobileVerificationView;

    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {
        this.mobileVerificationView = mobileVerificationView;
    }

    @Override
    public void verifyOtp(String otpCode, String client_id) {
    }
}
