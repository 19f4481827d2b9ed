/*
 * One void method taking the entered otp and then the mobile, in that order.
 */
package com.ixvolin.presenter;

public interface MobileVerificationPresenter {

    void verifyOtp(String otp, String mobile);
}
