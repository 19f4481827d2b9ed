/*
 * Callback contract for checking a mobile number: an empty-field signal, a length-error signal, a
 * sign-in-or-register result, and a result for the newer OTP login flow.
 */
package com.ixvolin.view;

import com.ixvolin.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.ixvolin.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {

    void MobileFieldEmpty();
    void MobileLengthErr();
    void SuccessSignInOrRegister(LoginOrRegister loginOrRegisterResponse);
    void newLoginSuccess(getOtpNewLogin getOtpResponse);
}
