/*
 * Callbacks for the OTP screens: verification results in the older and newer response types, a
 * wrong-code error carrying a message, empty input, forgot-password verification, and resend
 * results.
 */
package com.talletec.view;

import com.talletec.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.talletec.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.talletec.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {
    void SuccessOtpVerification(OtpVerificationResponse body);
    void WrongOtpError(String msg);
    void EmptyField();
    void forgotPassSuccess(OtpVerificationResponse body);
    void successResendOtp(ResendMobileOtp body);
    void SuccessOtpVerificationNew(ValidateOtp body);
}
