/*
 * OTP screen callbacks: an empty-field signal, a wrong-OTP message string, and response-carrying
 * results for verification, resend, forgot-password and ValidateOtp checks. Two callbacks share
 * OtpVerificationResponse, so only the method called tells their flows apart.
 */
package com.fenvetec.view;

import com.fenvetec.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.fenvetec.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.fenvetec.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {
    void EmptyField();
    void SuccessOtpVerification(OtpVerificationResponse otpverificationResponse);
    void WrongOtpError(String msg);
    void successResendOtp(ResendMobileOtp resendMobileOtp);

    void forgotPassSuccess(OtpVerificationResponse otpVerificationResponse);

    void SuccessOtpVerificationNew(ValidateOtp validateOtp);
}
