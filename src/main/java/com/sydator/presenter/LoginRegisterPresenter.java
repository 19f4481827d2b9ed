/*
 * Contract for checking login or registration for a mobile number, with a login-flow switch.
 */
package com.sydator.presenter;

public interface LoginRegisterPresenter {

    void CheckLoginORRegister(String mobileNumber, boolean newLoginFlow);
}
