/*
 * Callbacks for mobile login or registration: an empty mobile field, a wrong number length, the
 * sign-in or register response, and the OTP response of the newer login.
 */
package com.zennorio.view;

import com.zennorio.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.zennorio.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {
    void MobileFieldEmpty();
    void MobileLengthErr();
    void SuccessSignInOrRegister(LoginOrRegister loginOrRegister);

    void newLoginSuccess(getOtpNewLogin getOtpnewLogin);
}
