/*
 * Callbacks for OTP screens: old-login verification reply, new-login validation reply, wrong-OTP
 * message, empty field, resend-OTP reply, and a forgot-password verification reply that reuses the
 * old-login response type.
 */
package com.garratra.view;

import com.garratra.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.garratra.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.garratra.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {
    void SuccessOtpVerification(OtpVerificationResponse otpVerificationResponse); //old login
    void SuccessOtpVerificationNew(ValidateOtp otpVerificationResponse); //for new login
    void WrongOtpError(String Message);
    void  EmptyField();
    void  successResendOtp(ResendMobileOtp resendMobileOtp);
    void forgotPassSuccess(OtpVerificationResponse verificationResponse);
}
