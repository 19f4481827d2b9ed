package com.privonex.view;

import com.privonex.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.privonex.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.privonex.pojo.OtpVerificationResponse.OtpVerificationResponse;

/**
 * Callbacks for OTP screens: successes for two verification flows, for forgot-password and for
 * resending the OTP, plus a wrong-OTP error carrying a message and an empty-input error.
 */
public interface OtpVerificationView {
    void SuccessOtpVerification(OtpVerificationResponse body);
    void  SuccessOtpVerificationNew(ValidateOtp body);

    void WrongOtpError(String msg);

    void EmptyField();
    void forgotPassSuccess(OtpVerificationResponse body);
    void successResendOtp(ResendMobileOtp body);
}
