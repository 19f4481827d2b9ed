/*
 * Holds the MobileVerificationView passed at construction; verifyOtp receives an OTP code and a
 * client id and makes no call on the view.
 */
package com.talletec.model;

import com.talletec.presenter.MobileVerificationPresenter;
import com.talletec.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {
    private MobileVerificationView mobileVerificationView;

    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {
        this.mobileVerificationView = mobileVerificationView;
    }

    @Override
    public void verifyOtp(String otpCode, String client_id) {

    }
}
