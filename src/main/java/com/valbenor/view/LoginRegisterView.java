/*
 * Callbacks for a mobile sign-in screen: a sign-in-or-register result, empty and wrong-length
 * mobile input, and the getOtpNewLogin response.
 */
package com.valbenor.view;

import com.valbenor.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.valbenor.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView
{
    void SuccessSignInOrRegister(LoginOrRegister loginOrRegister);

    void MobileFieldEmpty();

    void MobileLengthErr();

    void newLoginSuccess(getOtpNewLogin getOtpLoginModel);
}
