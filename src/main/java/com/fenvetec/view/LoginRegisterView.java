/*
 * Mobile-number login callbacks: two no-argument validation signals (empty field, wrong length)
 * and two result callbacks, one for the sign-in-or-register response and one for the get-OTP login
 * response.
 */
package com.fenvetec.view;

import com.fenvetec.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.fenvetec.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {
    void MobileFieldEmpty();
    void MobileLengthErr();
    void SuccessSignInOrRegister(LoginOrRegister user);
    void newLoginSuccess(getOtpNewLogin otpNewLogin);
}
