/*
 * Implements the mobile verification presenter, keeping the view handed to its constructor for the
 * verifyOtp entry point, which takes the code and client id.
 */
package com.fenvetec.model;

import com.fenvetec.presenter.MobileVerificationPresenter;
import com.fenvetec.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {
    private MobileVerificationView mobileVerificationView;

    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {
        this.mobileVerificationView = mobileVerificationView;
    }

    @Override
    public void verifyOtp(String otpCode, String client_id) {
    }
}
