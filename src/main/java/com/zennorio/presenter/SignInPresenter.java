/*
 * Declares one sign-in call taking a mobile number and a password.
 */
package com.zennorio.presenter;

public interface SignInPresenter {

    void SignIn(String mobile, String pass);
}
