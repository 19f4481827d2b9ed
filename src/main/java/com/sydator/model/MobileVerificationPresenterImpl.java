/*
 * Holds a MobileVerificationView but never uses it. verifyOtp accepts an OTP code and a client id,
 * then returns without sending a request or calling the view.
 */
package com.sydator.model;

import com.sydator.presenter.MobileVerificationPresenter;
import com.sydator.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {
    private MobileVerificationView mobileVerificationView;

    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {
        this.mobileVerificationView = mobileVerificationView;
    }

    @Override
    public void verifyOtp(String otpCode, String client_id) {
    }
}
