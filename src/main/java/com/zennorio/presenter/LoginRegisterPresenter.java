/*
 * Declares one call taking a code and a new-login-flow flag to check login or registration.
 */
package com.zennorio.presenter;

public interface LoginRegisterPresenter {
    void CheckLoginORRegister(String code, boolean isNewLoginFlow);
}
