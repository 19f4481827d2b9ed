/*
 * Callbacks for code verification: empty input, results from the older and newer verification
 * responses, a wrong-code message string, and a resend result. forgotPassSuccess reuses the older
 * OtpVerificationResponse type for the forgot-password case.
 */
package com.valbenor.view;

import com.valbenor.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.valbenor.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.valbenor.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView
{
    void EmptyField();

    void SuccessOtpVerification(OtpVerificationResponse verifyOtp);

    void SuccessOtpVerificationNew(ValidateOtp verifyOtp);

    void WrongOtpError(String msg);

    void successResendOtp(ResendMobileOtp resendMobileOtpModel);

    void forgotPassSuccess(OtpVerificationResponse verifyOtp);
}
