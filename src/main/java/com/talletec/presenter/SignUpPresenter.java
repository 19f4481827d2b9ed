/*
 * Presenter contract with one call, GoForSignUp, taking five sign-up strings including a retyped
 * password.
 */
package com.talletec.presenter;

public interface SignUpPresenter {

    public void GoForSignUp(String mobile, String name, String email, String password, String retypePassword);
}
