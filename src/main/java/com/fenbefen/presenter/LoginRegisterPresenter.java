/*
 * Declares one call that checks a mobile number with a boolean flag.
 */
package com.fenbefen.presenter;

public interface LoginRegisterPresenter {
    void CheckLoginORRegister(String mobile, boolean ischeck);
}
