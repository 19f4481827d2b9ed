/*
 * Declares one call that signs up with phone, name, email, password and API key.
 */
package com.fenvetec.presenter;

public interface  SignUpPresenter {
    void GoForSignUp(String contactPhone, String first_name, String email, String password,String api_Key);
}
