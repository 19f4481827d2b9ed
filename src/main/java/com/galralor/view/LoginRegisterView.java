/*
 * Callbacks for a sign-in-or-register result, two mobile number checks (empty, wrong length), and
 * a getOtpNewLogin response body.
 */
package com.galralor.view;

import com.galralor.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.galralor.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {
    public void SuccessSignInOrRegister(LoginOrRegister response);
    public void MobileFieldEmpty();
    public void MobileLengthErr();
    void newLoginSuccess(getOtpNewLogin body);
}
