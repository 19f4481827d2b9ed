/*
 * View callbacks for OTP screens, covering two kinds of verification result, a wrong-code message,
 * empty input, forgot-password verification and resend results. Each success callback receives the
 * parsed server response object for its request.
 */
package com.zalratra.view;

import com.zalratra.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.zalratra.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.zalratra.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {
    void SuccessOtpVerification(OtpVerificationResponse otpVerificationResponse);
    void WrongOtpError(String message);
    void EmptyField();
    void forgotPassSuccess(OtpVerificationResponse otpVerificationResponse);

    void successResendOtp(ResendMobileOtp resendMobileOtp);

    void SuccessOtpVerificationNew(ValidateOtp validateOtp);
}
