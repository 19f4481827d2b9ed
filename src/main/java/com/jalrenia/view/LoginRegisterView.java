/*
 * Callbacks for a sign-in-or-register result, a new-login OTP response, and two mobile-number
 * validation failures: an empty field or the wrong length.
 */
package com.jalrenia.view;

import com.jalrenia.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.jalrenia.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {
    void SuccessSignInOrRegister(LoginOrRegister loginOrRegister);
    void MobileFieldEmpty();
    void MobileLengthErr();
    void newLoginSuccess(getOtpNewLogin getOtpNewLoginResponse);
}
