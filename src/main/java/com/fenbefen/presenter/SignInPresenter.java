/*
 * Declares one sign-in call taking a mobile number and a pin code.
 */
package com.fenbefen.presenter;

public interface SignInPresenter {
    void SignIn(String mobile,String pinCode);
}
