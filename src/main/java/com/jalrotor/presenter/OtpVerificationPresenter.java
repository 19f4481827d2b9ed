/*
 * Declares two calls for one-time codes: one verifies a code with client and merchant details, and
 * one resends the code, and both take the login-flow flag.
 */
package com.jalrotor.presenter;

public interface OtpVerificationPresenter {

    void OtpVeryfying(String mobileNoFromApi, String code, String id, boolean newLoginFlow, String name, String main_merchant_id);

    void resendOtp(String mainMerchantId, String mobileNoMain, String userApiKey, String HackApiKey, boolean newLoginFlow);


}
