/*
 * Stores the MobileVerificationView passed to its constructor. The body of verifyOtp has no
 * statements, so a call sends no request and makes no view callback.
 */
package com.lantera.model;

import com.lantera.presenter.MobileVerificationPresenter;
import com.lantera.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {
    private MobileVerificationView mobileVerificationView;

    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {
        this.mobileVerificationView=mobileVerificationView;
    }

    @Override
    public void verifyOtp(String mobile, String msg) {
    }
}
