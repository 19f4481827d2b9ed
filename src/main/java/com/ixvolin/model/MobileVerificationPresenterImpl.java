/*
 * Presenter for the mobile verification screen. It keeps a reference to the view passed to its
 * constructor.
 */
package com.ixvolin.model;

import com.ixvolin.presenter.MobileVerificationPresenter;
import com.ixvolin.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {
    private MobileVerificationView mobileVerificationView;
    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView){
        this.mobileVerificationView = mobileVerificationView;
    }

    @Override
    public void verifyOtp(String otpCode, String client_id) {
    }
}
