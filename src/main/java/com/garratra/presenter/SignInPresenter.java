/*
 * Contract for signing in with a mobile number and a password.
 */
package com.garratra.presenter;

public interface SignInPresenter {
    void SignIn(String mobile,String password);
}
