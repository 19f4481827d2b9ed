/*
 * Declares two calls: one verifies an OTP with credentials and both keys, the other resends it.
 * Each takes a sign-up flag.
 */
package com.fenvetec.presenter;

public interface  OtpVerificationPresenter {
    void OtpVeryfying(String mobile, String password,String otpCode, boolean isSignUpFlow, String api_key, String hack_api_key);
    void resendOtp(String mobile,String validation_type, String pen_bill, String pen_billing_name, boolean isSignUpFlow);
}
