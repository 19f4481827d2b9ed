/*
 * Contract for sign-up taking phone, name, email, password and its confirmation.
 */
package com.garratra.presenter;

public interface SignUpPresenter {

    void GoForSignUp(String contactPhone,String firstName,String email,String password,String confirmPassword);
}
