package com.melbelix.presenter;

/**
 * Two-method contract: one verifies a code with client, phone, dialog flag, name and validation
 * type; the other resends it for a given flow type.
 */
public interface OtpVerificationPresenter {
    void OtpVeryfying(String clientId, String phNo, String otp,boolean otp_dialog,String name,String validation_type);


    void resendOtp(String OtpFlowType, String clientId, String phNo,String otp, boolean otp_dialog);

}
