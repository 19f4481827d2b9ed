/*
 * Callbacks for OTP flows: results from two verification calls, a forgot-password verification and
 * an OTP resend, plus failures for a wrong OTP (with a message) or an empty field.
 */
package com.jalrenia.view;

import com.jalrenia.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.jalrenia.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.jalrenia.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {
    void SuccessOtpVerification(OtpVerificationResponse otpVerificationResponse);
    void SuccessOtpVerificationNew(ValidateOtp validateOtpResponse);
    void WrongOtpError(String msg);
    void forgotPassSuccess(OtpVerificationResponse otpVerificationResponse);
    void EmptyField();
    void successResendOtp(ResendMobileOtp resendMobileOtpResponse);
}
