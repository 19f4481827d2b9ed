/*
 * Holds a MobileVerificationView for OTP checks, but verifyOtp has an empty body, so calling it
 * sends nothing and never reaches the view.
 */
package com.fenbefen.model;

import com.fenbefen.presenter.MobileVerificationPresenter;
import com.fenbefen.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {


    private MobileVerificationView mobileVerificationView;

    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {
        this.mobileVerificationView = mobileVerificationView;
    }

    @Override
    public void verifyOtp(String OtpNo, String id) {
    }
}
