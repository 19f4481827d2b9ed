/*
 * Contract for resending and verifying codes; both calls take a client id, a code, a validation
 * type and a login-flow flag.
 */
package com.lantera.presenter;

public interface OtpVerificationPresenter {
    void resendOtp(String clientId, String code, String validation_type,String merchantId,boolean newLoginFlow);

    void OtpVeryfying(String clientId, String code, String mainMerchant,boolean newLoginFlow,String otp,String validation_type);

}
