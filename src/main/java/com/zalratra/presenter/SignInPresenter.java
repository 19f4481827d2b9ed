/*
 * Contract for signing in with a mobile number and a password.
 */
package com.zalratra.presenter;

public interface SignInPresenter
{
    void SignIn(String mobileNo,String Password);
}
