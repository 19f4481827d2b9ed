/*
 * Login callbacks: an OTP response, a sign-in-or-register result, and errors for an empty or
 * wrong-length mobile number.
 */
package com.qualafen.view;

import com.qualafen.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.qualafen.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {

    void newLoginSuccess(getOtpNewLogin response);

    void SuccessSignInOrRegister(LoginOrRegister response);

    void MobileFieldEmpty();

    void MobileLengthErr();
}
