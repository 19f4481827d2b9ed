/*
 * Stores the view given at construction. verifyOtp accepts an OTP code and a client id and returns
 * without calling the view.
 */
package com.valbenor.model;

import com.valbenor.presenter.MobileVerificationPresenter;
import com.valbenor.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {
   private MobileVerificationView mobileVerificationView;
    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView){
        this.mobileVerificationView = mobileVerificationView;
    }
    @Override
    public void verifyOtp(String otpCode, String client_id) {
    }
}
