/*
 * Contract with two calls, verifying a code and resending one. Both take the newLoginFlow flag and
 * a client id.
 */
package com.garratra.presenter;

public interface OtpVerificationPresenter {

    void OtpVeryfying(String otp, String userName, String clientId,boolean newLoginFlow,String mobile, String message);

    void resendOtp(String mobileNumber, String otp, String userName,String clientId,boolean newLoginFlow);
}
