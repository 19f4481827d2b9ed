/*
 * Declares sign-in with a mobile number and password; its void result means outcomes travel
 * elsewhere.
 */
package com.jalrenia.presenter;

public interface SignInPresenter {
    void SignIn(String mobileNumber, String password);
}
