/*
 * Callbacks for a mobile-number sign-in flow: sign-in or registration results, a new-login OTP
 * response, and two mobile-input validation failures for an empty field and a wrong length.
 */
package com.galdero.view;

import com.galdero.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.galdero.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {

    void SuccessSignInOrRegister(LoginOrRegister loginOrRegister);
    void MobileFieldEmpty();
    void MobileLengthErr();
    void newLoginSuccess(getOtpNewLogin otpNewLogin);
}
