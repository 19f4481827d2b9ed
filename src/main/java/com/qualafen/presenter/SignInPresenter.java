/*
 * Contract to sign in with a username and a password.
 */
package com.qualafen.presenter;

public interface SignInPresenter {

    public void SignIn(String username, String password);
}
