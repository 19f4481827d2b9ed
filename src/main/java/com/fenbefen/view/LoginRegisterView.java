/*
 * Screen callbacks for mobile login or registration: an empty number, a wrong number length, the
 * sign-in-or-register reply, and the newer OTP request reply.
 */
package com.fenbefen.view;

import com.fenbefen.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.fenbefen.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {
    void MobileFieldEmpty();

    void SuccessSignInOrRegister(LoginOrRegister body);

    void MobileLengthErr();

    void newLoginSuccess(getOtpNewLogin body);
}
