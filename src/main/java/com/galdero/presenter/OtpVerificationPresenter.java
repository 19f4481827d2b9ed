/*
 * Declares two calls, one that verifies an OTP code and one that resends it; each takes an api key
 * and a mobile number.
 */
package com.galdero.presenter;

public interface OtpVerificationPresenter {

    void OtpVeryfying(String otpCode, String apiKey, String mobile, boolean newLoginFragment, String name, String validationType);

    void resendOtp(String mobile, String apiKey, String mainMerchantId, String hackApiKey, boolean newLoginFlow);
}
