/*
 * Callbacks for mobile-number login: an empty or wrong-length number, and the success responses of
 * two login requests.
 */
package com.zalrenix.view;

import com.zalrenix.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.zalrenix.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {
    void MobileFieldEmpty();
    void MobileLengthErr();
    void  SuccessSignInOrRegister(LoginOrRegister body);
    void newLoginSuccess(getOtpNewLogin body);
}
