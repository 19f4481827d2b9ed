/*
 * Declares OTP verification and OTP resend; each takes a client id, a mobile number and a boolean
 * status flag.
 */
package com.fenbefen.presenter;

public interface OtpVerificationPresenter {
    void OtpVeryfying(String clientId, String mobile, String code, boolean status,String name,String email);
    void resendOtp(String clientId,String mobile,String operator,String transaction,boolean status);

}
