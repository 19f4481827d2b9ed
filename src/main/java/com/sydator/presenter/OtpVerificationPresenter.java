/*
 * Contract for verifying a code with client details and names, and for resending a code, including
 * for forgotten passwords.
 */
package com.sydator.presenter;

public interface OtpVerificationPresenter {
    void OtpVeryfying(String client_id, String client_token, String otp, boolean isVerification, String
            firstName, String lastName);

    void resendOtp(String merchant_id, String api_key, String hack_api_key, String mobile, boolean
                           forgotPassword);
}
