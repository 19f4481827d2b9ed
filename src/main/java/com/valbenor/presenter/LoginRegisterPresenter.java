/*
 * Declares the login-or-register check for a mobile number and flow flag.
 */
package com.valbenor.presenter;

public interface LoginRegisterPresenter {

    void CheckLoginORRegister(String mobile, boolean new_login_flow);
}
