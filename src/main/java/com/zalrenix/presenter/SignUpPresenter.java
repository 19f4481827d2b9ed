/*
 * Declares one void sign-up call with five strings, including the password and its repeat.
 */
package com.zalrenix.presenter;

public interface SignUpPresenter {

    void GoForSignUp(String fullName, String emailPhone, String mobileMobile, String password, String repass);

}
