/*
 * Declares one call that requests an OTP for a registration number.
 */
package com.fenvetec.presenter;

public interface  ForgotPasswordPresenter {
    void requestOtp(String reg_no);
}
