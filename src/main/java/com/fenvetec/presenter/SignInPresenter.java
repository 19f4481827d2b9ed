/*
 * Declares one call that signs in with a mobile number and password.
 */
package com.fenvetec.presenter;

public interface  SignInPresenter {
    void SignIn(String mobile,String password);
}
