package com.melbelix.presenter;

/**
 * Single-method contract that takes a user id and a password.
 */
public interface SignInPresenter {
    void SignIn(String userId, String password);
}
