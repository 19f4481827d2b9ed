/*
 * Contract for verifying an OTP code and for resending it; each call carries the hackApiKey and
 * mainMerchantId values.
 */
package com.qualafen.presenter;

public interface OtpVerificationPresenter {
    void OtpVeryfying(String clientId, String code, String mobile,boolean from,String hackApiKey,String mainMerchantId);

    void resendOtp(String hackApiKey, String apiKey, String mainMerchantId, String mobile,boolean newLoginFlow);
}
