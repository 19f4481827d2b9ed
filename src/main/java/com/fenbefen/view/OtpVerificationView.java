/*
 * Screen callbacks for OTP checks: an empty field, a wrong-code message, and success replies for
 * plain verification, forgot-password verification, the newer validate call and an OTP resend,
 * each with its own response type.
 */
package com.fenbefen.view;

import com.fenbefen.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.fenbefen.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.fenbefen.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {
    void EmptyField();

    void SuccessOtpVerification(OtpVerificationResponse body);

    void WrongOtpError(String msg);

    void forgotPassSuccess(OtpVerificationResponse body);

    void SuccessOtpVerificationNew(ValidateOtp body);

    void successResendOtp(ResendMobileOtp body);
}
