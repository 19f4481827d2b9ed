/*
 * Keeps a MobileVerificationView from the constructor. verifyOtp has an empty body, so calling it
 * sends no request and calls no view method.
 */
package com.zennorio.model;

import com.zennorio.presenter.MobileVerificationPresenter;
import com.zennorio.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter
{
    private MobileVerificationView mobileVerificationView;

    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {
        this.mobileVerificationView = mobileVerificationView;
    }

    @Override
    public void verifyOtp(String otpCode, String client_id)
    {
    }
}
