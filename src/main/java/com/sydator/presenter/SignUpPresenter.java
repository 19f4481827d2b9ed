/*
 * Contract for signing up with contact, first name, email, password and password confirmation.
 */
package com.sydator.presenter;

public interface SignUpPresenter {

    void GoForSignUp(String mobileOrEmail, String firstName, String email, String password, String
            confirm_pass);
}
