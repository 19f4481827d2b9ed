/*
 * Declares code verification and code resend. Both methods take the mobile number and the
 * new-login-flow flag, along with keys and a merchant id. Note that here code comes before
 * validCode.
 */
package com.jalrenia.presenter;

public interface OtpVerificationPresenter {
    void OtpVeryfying(String code, String validCode, String mobile, boolean isNewLoginFlow, String main_merchant_id, String api_key);

    void resendOtp(String api_key, String main_merchant_id, String hack_api_key, String mobile, boolean isNewLoginFlow);
}
