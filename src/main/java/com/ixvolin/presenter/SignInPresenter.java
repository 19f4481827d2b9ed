/*
 * One void method taking api_key and then password, in that order.
 */
package com.ixvolin.presenter;

public interface SignInPresenter {
    void SignIn(String api_key, String password);

}
