/*
 * Stores the MobileVerificationView given at construction. As shown, verifyOtp receives an OTP
 * code and a client id and returns without using them or the view.
 */
package com.jalrenia.model;

import com.jalrenia.presenter.MobileVerificationPresenter;
import com.jalrenia.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter
{
    private MobileVerificationView mobileVerificationView;

    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView)
    {
        this.mobileVerificationView=mobileVerificationView;
    }

    @Override
    public void verifyOtp(String otpCode, String client_id)
    {
    }
}
