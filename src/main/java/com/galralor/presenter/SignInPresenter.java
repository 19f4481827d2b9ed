/*
 * Declares one sign-in call that takes the entered mobile number and password.
 */
package com.galralor.presenter;

public interface SignInPresenter {

    public void  SignIn(String enteredMobile, String enteredPassword);


}
