/*
 * Callbacks for a sign-in or registration result, an empty or wrong-length mobile number, and the
 * OTP login response.
 */
package com.jalrotor.view;

import com.jalrotor.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.jalrotor.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {
    void SuccessSignInOrRegister(LoginOrRegister body);
    void MobileFieldEmpty();
    void MobileLengthErr();
    void newLoginSuccess(getOtpNewLogin body);
}
