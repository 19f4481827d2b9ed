/*
 * Keeps a MobileVerificationView given at construction; verifyOtp accepts an OTP code and a client
 * id but sends no request and makes no call on that view.
 */
package com.qualafen.model;

import com.qualafen.presenter.MobileVerificationPresenter;
import com.qualafen.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {

    private MobileVerificationView mobileVerificationView;

    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {
        this.mobileVerificationView = mobileVerificationView;
    }

    @Override
    public void verifyOtp(String otpCode, String client_id) {
    }
}
