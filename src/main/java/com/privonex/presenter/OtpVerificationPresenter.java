/*
 * Declares two void calls, one verifying a code and one resending it. Both take a forgot-password
 * flag, and only resendOtp takes a hackApiKey.
 */
package com.privonex.presenter;

public interface OtpVerificationPresenter {

    void OtpVeryfying(String clientId, String code, String mobile, boolean isForgotPassWord, String apiKey, String main_merchant_id);

    void resendOtp(String apiKey, String hackApiKey, String main_merchant_id, String mobile, boolean isForgotPassWord);
}
