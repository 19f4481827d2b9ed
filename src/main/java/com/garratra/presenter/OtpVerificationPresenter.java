package com.garratra.presenter;

public interface OtpVerificationPresenter {

    /**
     * Both calls take newLoginFlow, so one presenter serves either flow.
     */
    void OtpVeryfying(String clintId, String otp, String mobile,boolean newLoginFlow,String validationType, String name);

    void resendOtp(String apikey, String hackApikey, String mainMerchantId,String mobile,boolean newLoginFlow);
}
