/*
 * Callbacks for OTP screens covering several flows: OTP verification, the newer validation
 * response, a forgot-password verification and resending the OTP. It also has a wrong-OTP callback
 * that carries a message and an empty-field signal.
 */
package com.galdero.view;

import com.galdero.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.galdero.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.galdero.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {

    void SuccessOtpVerification(OtpVerificationResponse otpVerificationResponse);
    void WrongOtpError(String msg);
    void SuccessOtpVerificationNew(ValidateOtp OtpVerificationResponse);
    void forgotPassSuccess(OtpVerificationResponse otpVerificationResponse);
    void EmptyField();
    void successResendOtp(ResendMobileOtp resendMobileOtp);

}
