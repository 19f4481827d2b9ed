/*
 * View callbacks for mobile login or registration: the server results of both request types, plus
 * empty-field and length validation errors.
 */
package com.zalratra.view;

import com.zalratra.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.zalratra.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {

    void SuccessSignInOrRegister(LoginOrRegister loginOrRegister);

    void MobileFieldEmpty();

    void MobileLengthErr();

    void newLoginSuccess(getOtpNewLogin getOtpNewLogin);
}
