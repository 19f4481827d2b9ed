/*
 * Declares OTP verification and OTP resend, both taking a validation type, client details and the
 * new-login-flow flag; neither returns a result.
 */
package com.galralor.presenter;

public interface OtpVerificationPresenter {
    public void OtpVeryfying(String validationType, String otpEntered, String clientID, boolean new_login_flow, String name, String email);

    public void resendOtp(String validationType, String mainMerchantId, String clientId, String email, boolean new_login_flow);
}
