/*
 * Keeps the MobileVerificationView given to its constructor. verifyOtp has an empty body, so
 * calling it sends no request and calls no view method.
 */
package com.zalrenix.model;

import com.zalrenix.presenter.MobileVerificationPresenter;
import com.zalrenix.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {

    private MobileVerificationView mobileVerificationView;

    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {
        this.mobileVerificationView = mobileVerificationView;
    }


    @Override
    public void verifyOtp(String otp_number, String refCode) {
    }
}
