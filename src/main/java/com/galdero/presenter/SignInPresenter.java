/*
 * Declares one call, SignIn, that takes a mobile number and a password.
 */
package com.galdero.presenter;

public interface SignInPresenter {

    void SignIn(String mobile, String password);

}
