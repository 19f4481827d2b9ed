/*
 * Contract for signing in with a user name and password.
 */
package com.sydator.presenter;

public interface SignInPresenter {

    void SignIn(String userName, String password);
}
