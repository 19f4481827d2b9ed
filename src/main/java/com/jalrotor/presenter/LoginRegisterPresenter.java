/*
 * Declares one call that checks login or registration, given a login-flow flag.
 */
package com.jalrotor.presenter;

public interface LoginRegisterPresenter {

    void CheckLoginORRegister(String mobile, boolean newLoginFlow);

}
