/*
 * Callback contract for OTP screens: success callbacks for two verification response types, a
 * resend and a forgot-password flow, plus callbacks for blank input and for a rejected code that
 * carry the mobile number.
 */
package com.sydator.view;

import com.sydator.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.sydator.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.sydator.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {
    void SuccessOtpVerification(OtpVerificationResponse verificationResponse);
    void EmptyField();
    void SuccessOtpVerificationNew(ValidateOtp validateOtp);
    void WrongOtpError(String mMobilenumber);
    void successResendOtp(ResendMobileOtp response);
    void forgotPassSuccess(OtpVerificationResponse otpVerificationResponse);
}
