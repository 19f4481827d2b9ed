/*
 * Contract for verifying an OTP code and for resending it; both methods take a flag choosing the
 * new login flow.
 */
package com.zalratra.presenter;

public interface OtpVerificationPresenter {

    void OtpVeryfying(String code,String mobile_no,String cliendId,boolean newLogin_flow,String name,String validation_type);

    void resendOtp(String mobileNo,String api_key,String main_merchant_id,String hack_api_key,boolean new_login_flow);
}
