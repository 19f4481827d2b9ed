/*
 * Callbacks for OTP screens: an empty field, a wrong-code message as a string, and success results
 * for verification (two response types), for resending the code, and for the forgot-password path,
 * which reuses the first verification response type.
 */
package com.zalrenix.view;

import com.zalrenix.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.zalrenix.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.zalrenix.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {
    void EmptyField();
    void SuccessOtpVerification(OtpVerificationResponse body);
    void WrongOtpError(String string);
    void SuccessOtpVerificationNew(ValidateOtp body);
    void successResendOtp(ResendMobileOtp body);
    void forgotPassSuccess(OtpVerificationResponse body);
}
