/*
 * Keeps the mobile-verification view passed in at construction so that verifyOtp, given a code and
 * a client id, can report back to it.
 */
package com.melbelix.model;

import com.melbelix.presenter.MobileVerificationPresenter;
import com.melbelix.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter
{
    private MobileVerificationView mobileVerificationView;

    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView) {

        this.mobileVerificationView = mobileVerificationView;
    }

    @Override
    public void verifyOtp(String otpCode, String client_id) {
    }
}
