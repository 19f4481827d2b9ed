/*
 * Declares two calls, OTP verify and resend, which take the same ids and flag in different orders.
 */
package com.zennorio.presenter;

public interface OtpVerificationPresenter {

    void OtpVeryfying(String code, String hackApiKey, String clientId, boolean isNewLoginFlow, String otp, String apikey);

    void resendOtp(String clientId, String code, String hackApiKey, String apikey, boolean isNewLoginFlow);
}
