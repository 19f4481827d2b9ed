/*
 * Callbacks for mobile-number sign-in: errors for an empty or wrong-length number, and the
 * responses of two login requests.
 */
package com.lantera.view;

import com.lantera.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.lantera.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {

    void MobileFieldEmpty();
    void SuccessSignInOrRegister(LoginOrRegister response);
    void MobileLengthErr();
    void newLoginSuccess(getOtpNewLogin getOtpNewLogin);
}
