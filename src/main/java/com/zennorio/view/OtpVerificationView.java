/*
 * Callbacks for OTP screens: the older and newer verification responses, an empty field, a wrong
 * code with its message, a forgot-password verification, and a resent OTP.
 */
package com.zennorio.view;

import com.zennorio.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.zennorio.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.zennorio.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {
    void SuccessOtpVerification(OtpVerificationResponse otpVerifyResponse);
    void SuccessOtpVerificationNew(ValidateOtp validateOtp);
    void EmptyField();
    void WrongOtpError(String msg);
    void forgotPassSuccess(OtpVerificationResponse otpVerifyResponse);

    void successResendOtp(ResendMobileOtp resendMobileOtp);
}
