/*
 * Declares one void sign-in call taking a phone or email and a password.
 */
package com.zalrenix.presenter;

public interface SignInPresenter {

    void SignIn(String phoneEmail, String password);

}
