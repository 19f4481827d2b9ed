/*
 * Callbacks for mobile login: sign-in-or-register reply, empty or wrong-length number, and
 * new-login OTP reply.
 */
package com.garratra.view;

import com.garratra.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.garratra.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {
    void SuccessSignInOrRegister(LoginOrRegister loginOrRegister);
    void MobileFieldEmpty();
    void MobileLengthErr();
    void  newLoginSuccess(getOtpNewLogin getOtpNewLogin);
}
