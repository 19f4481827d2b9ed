/*
 * Keeps the view passed to its constructor. verifyOtp makes no request and calls nothing on the
 * view.
 */
package com.galdero.model;

import com.galdero.presenter.MobileVerificationPresenter;
import com.galdero.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {
    private MobileVerificationView mobileVerificationView;
    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {
        this.mobileVerificationView = mobileVerificationView;
    }

    @Override
    public void verifyOtp(String otpCode, String client_id) {

    }
}
