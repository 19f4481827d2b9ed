/*
 * Declares mobile-and-password sign-in as a single presenter action.
 */
package com.valbenor.presenter;

public interface SignInPresenter {

    void SignIn(String mobile, String password);
}
