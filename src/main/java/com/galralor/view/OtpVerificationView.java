/*
 * Callbacks for OTP outcomes: verification and forgot-password results, empty input, a wrong-OTP
 * message, and the ValidateOtp and ResendMobileOtp results.
 */
package com.galralor.view;

import com.galralor.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.galralor.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.galralor.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {
    public void SuccessOtpVerification(OtpVerificationResponse otpVerificationResponse);
    public void forgotPassSuccess(OtpVerificationResponse body);
    public void EmptyField();
    /**
     * Receives the error text to show, not a response body.
     */
    public void WrongOtpError(String msg);
    void SuccessOtpVerificationNew(ValidateOtp body);

    void successResendOtp(ResendMobileOtp body);
}
