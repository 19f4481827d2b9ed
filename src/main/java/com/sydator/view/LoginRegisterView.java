/*
 * Callback contract for mobile-number sign-in, with two input-validation callbacks and two
 * callbacks that deliver different server response types.
 */
package com.sydator.view;

import com.sydator.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.sydator.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {
    void SuccessSignInOrRegister(LoginOrRegister loginOrRegisterResponse);
    void MobileLengthErr();
    void MobileFieldEmpty();
    void newLoginSuccess(getOtpNewLogin response);
}
