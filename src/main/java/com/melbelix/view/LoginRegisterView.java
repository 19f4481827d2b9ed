/*
 * Callbacks for a sign-in-or-register response, mobile-number errors (empty or wrong length), and
 * the OTP response of the new login flow.
 */
package com.melbelix.view;

import com.melbelix.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.melbelix.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {
    void SuccessSignInOrRegister(LoginOrRegister loginOrRegister);
    void MobileLengthErr();
    void MobileFieldEmpty();

    void newLoginSuccess(getOtpNewLogin getOtpResponse);
}
