/*
 * Declares the login-or-register check for a phone number, with a flag for the newer login flow.
 */
package com.jalrenia.presenter;

public interface LoginRegisterPresenter {
    void CheckLoginORRegister(String phone,boolean isNewLoginFlow);
}
