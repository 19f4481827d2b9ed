/*
 * Two void methods, one submitting a code and one resending it; both take newLoginFlow, but their
 * argument orders differ.
 */
package com.ixvolin.presenter;

public interface OtpVerificationPresenter {


    void OtpVeryfying(String clientId, String code, String main_merchant_id, boolean newLoginFlow, String apiKey, String mobile);

    void resendOtp(String mainMechantId, String mobile, String apiKey, String hackApiKey, boolean newLoginFlow);


}
