/*
 * Callbacks for the OTP flows: verification results for both the original and the new login
 * responses, a forgot-password verification, a resent OTP, a wrong OTP (passed the entered value)
 * and empty input.
 */
package com.melbelix.view;

import com.melbelix.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.melbelix.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.melbelix.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {
    void SuccessOtpVerification(OtpVerificationResponse otpVerificationResponse);
    void SuccessOtpVerificationNew(ValidateOtp validateOtp);
    void WrongOtpError(String otp);
    void EmptyField();
    void forgotPassSuccess(OtpVerificationResponse otpVerificationResponse);
    void successResendOtp(ResendMobileOtp resendMobileOtp);
}
