/*
 * Callbacks for the OTP screen. They cover two verification result types (OtpVerificationResponse
 * and ValidateOtp), forgotten-password verification, a resent OTP, empty input and a wrong OTP.
 */
package com.jalrotor.view;

import com.jalrotor.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.jalrotor.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.jalrotor.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {
    void SuccessOtpVerification(OtpVerificationResponse body);
    void SuccessOtpVerificationNew(ValidateOtp body);
    void EmptyField();
    /**
     * The error text arrives as a string for the implementer to display.
     */
    void WrongOtpError(String msg);
    void forgotPassSuccess(OtpVerificationResponse body);
    void successResendOtp(ResendMobileOtp body);
}
