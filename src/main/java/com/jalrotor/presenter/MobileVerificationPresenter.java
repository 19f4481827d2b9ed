/*
 * Declares one call that verifies a code against a mobile number.
 */
package com.jalrotor.presenter;

public interface MobileVerificationPresenter {

    void verifyOtp(String code,String mobile);

}
