/*
 * One void call that checks login or registration for a mobile, with a flag.
 */
package com.zalrenix.presenter;

public interface LoginRegisterPresenter {

    void CheckLoginORRegister(String enteredMobile, boolean new_Login);
}
