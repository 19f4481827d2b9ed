/*
 * Contract for a sign-up request built from name, email, password and gender.
 */
package com.zalratra.presenter;

public interface SignUpPresenter
{
    void GoForSignUp(String firstName,String lastName,String email,String password,String gender);
}
