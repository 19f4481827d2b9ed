/*
 * Keeps the MobileVerificationView passed at construction to implement
 * MobileVerificationPresenter. This class makes no network call and no view callback.
 */
package com.garratra.model;

import com.garratra.presenter.MobileVerificationPresenter;
import com.garratra.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {
    private MobileVerificationView mobileVerificationView;


    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {
        this.mobileVerificationView = mobileVerificationView;
    }

    @Override
    public void verifyOtp(String otp, String id) {
    }
}
