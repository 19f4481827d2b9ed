package com.privonex.view;

import com.privonex.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.privonex.pojo.login_register.LoginOrRegister;

/**
 * Login view callbacks: two input errors, for a mobile number of wrong length or an empty field,
 * and two success results, for sign-in/register and the new OTP-request login.
 */
public interface LoginRegisterView {
    void MobileLengthErr();

    void MobileFieldEmpty();

    void SuccessSignInOrRegister(LoginOrRegister loginOrRegister);

    void newLoginSuccess(getOtpNewLogin body);
}
