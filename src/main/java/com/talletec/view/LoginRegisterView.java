/*
 * Callbacks for mobile login or registration: results from both login paths, plus errors for an
 * empty or wrong-length mobile number.
 */
package com.talletec.view;

import com.talletec.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.talletec.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {
    void SuccessSignInOrRegister(LoginOrRegister body);
    void MobileFieldEmpty();
    void MobileLengthErr();
    void  newLoginSuccess(getOtpNewLogin body);
}
