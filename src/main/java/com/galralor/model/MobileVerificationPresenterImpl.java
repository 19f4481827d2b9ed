/*
 * Holds the mobile-verification view passed to its constructor; verifyOtp has an empty body, so
 * neither argument is used and the view is never called.
 */
package com.galralor.model;

import com.galralor.presenter.MobileVerificationPresenter;
import com.galralor.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {

    private MobileVerificationView mobileVerificationView;

    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {
        this.mobileVerificationView = mobileVerificationView;
    }

    @Override
    public void verifyOtp(String otpCode, String client_id) {

    }

}
