/*
 * Keeps a reference to the mobile verification view, passed in at construction, for the
 * presenter's OTP check, which takes a code and a client id.
 */
package com.zalratra.model;

import com.zalratra.presenter.MobileVerificationPresenter;
import com.zalratra.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {

    private MobileVerificationView mobileVerificationView;

    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {
        this.mobileVerificationView = mobileVerificationView;
    }

    @Override
    public void verifyOtp(String otpCode, String client_id) {
    }
}
