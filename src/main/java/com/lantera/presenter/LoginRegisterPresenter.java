/*
 * Contract choosing login or registration for a user name, given a login-flow flag.
 */
package com.lantera.presenter;

public interface LoginRegisterPresenter {
    void CheckLoginORRegister(String userName,boolean newLoginFlow);

}
