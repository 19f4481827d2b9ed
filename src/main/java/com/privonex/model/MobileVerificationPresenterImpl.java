/*
 * Keeps the mobile verification view given at construction and implements the mobile verification
 * presenter's entry point for an OTP code and client id.
 */
package com.privonex.model;

import com.privonex.presenter.MobileVerificationPresenter;
import com.privonex.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {

    private MobileVerificationView mobileVerificationView;

    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {
        this.mobileVerificationView = mobileVerificationView;
    }

    @Override
    public void verifyOtp(String otpCode, String client_id) {

    }
}
