/*
 * Declares OTP verify and resend; the boolean sits fourth in one and last in the other, so callers
 * must keep each order.
 */
package com.zalrenix.presenter;

public interface OtpVerificationPresenter {

    void OtpVeryfying(String apiKey, String hack_api_key, String restaurantId, boolean new_login_flow, String mobile, String otpCode);
    void resendOtp(String apiKey, String hack_api_key, String restaurantId, String mobile, boolean new_login_flow);
}
