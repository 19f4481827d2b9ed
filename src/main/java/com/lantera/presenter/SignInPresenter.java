/*
 * Contract for signing in with an email and a password.
 */
package com.lantera.presenter;

public interface SignInPresenter {
    void SignIn(String email,String password);
}
