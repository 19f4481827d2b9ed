/*
 * Callbacks for one-time-code screens. They report verification results for two response types,
 * resend results, wrong-code messages, empty input and forgot-password verification.
 */
package com.lantera.view;

import com.lantera.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.lantera.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.lantera.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {

    void SuccessOtpVerification(OtpVerificationResponse response);
    void successResendOtp(ResendMobileOtp body);
    void WrongOtpError(String message);
    void EmptyField();

    /**
     * The forgot-password path reuses OtpVerificationResponse, while the newer login path uses
     * ValidateOtp.
     */
    void forgotPassSuccess(OtpVerificationResponse body);
    void SuccessOtpVerificationNew(ValidateOtp otpVerificationResponse);

}
