/*
 * Declares one call that verifies a code for a mobile number.
 */
package com.fenvetec.presenter;

public interface  MobileVerificationPresenter {
    void verifyOtp(String mobile,String code);
}
