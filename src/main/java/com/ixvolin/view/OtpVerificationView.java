/*
 * Callback contract for OTP screens covering an empty-field signal, two verification results, a
 * resend result, a forgot-password verification result, and a wrong-OTP error that carries a
 * message string. One view type serves both the older and newer verification responses, so
 * implementers must handle each callback.
 */
package com.ixvolin.view;

import com.ixvolin.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.ixvolin.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.ixvolin.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {

    void EmptyField();
    void SuccessOtpVerification(OtpVerificationResponse verifyOtpResponse);
    void SuccessOtpVerificationNew(ValidateOtp validateOtpResponse);
    void successResendOtp(ResendMobileOtp resendOtpResponse);
    void forgotPassSuccess(OtpVerificationResponse verifyOtpResponse);
    void WrongOtpError(String error);
}
