/*
 * Declares code verification and resend; both take a new_login_flow flag, as
 * LoginRegisterPresenter.CheckLoginORRegister does.
 */
package com.valbenor.presenter;

public interface OtpVerificationPresenter {

    void OtpVeryfying(String main_merchant_id, String mobile, String client_id, boolean new_login_flow, String code, String validation_type);

    void resendOtp(String main_merchant_id, String api_key, String hack_api_key, String mobile, boolean new_login_flow);
}
