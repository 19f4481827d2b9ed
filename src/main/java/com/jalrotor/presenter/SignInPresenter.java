/*
 * Declares one call that signs in with a mobile number and a password.
 */
package com.jalrotor.presenter;

public interface SignInPresenter {
    void SignIn(String mobile, String password);
}
