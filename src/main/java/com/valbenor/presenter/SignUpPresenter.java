/*
 * Declares sign-up from phone, name, email, password and registration id.
 */
package com.valbenor.presenter;

public interface SignUpPresenter {

    void GoForSignUp(String contact_phone, String first_name, String email_address, String password, String registrationId);
}
