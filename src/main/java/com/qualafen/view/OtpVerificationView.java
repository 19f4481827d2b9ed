/*
 * Callbacks for OTP screens. They report the new and older OTP check results, a wrong-OTP error
 * carrying a string, an empty field, forgot-password success, and a resent OTP.
 */
package com.qualafen.view;

import com.qualafen.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.qualafen.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.qualafen.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {

    void SuccessOtpVerificationNew(ValidateOtp response);
    void SuccessOtpVerification(OtpVerificationResponse response);

    void WrongOtpError(String Olps_I_Req);

    void EmptyField();

    void forgotPassSuccess(OtpVerificationResponse body);

    void successResendOtp(ResendMobileOtp body);
}
