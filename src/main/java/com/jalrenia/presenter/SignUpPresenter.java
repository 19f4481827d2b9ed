/*
 * Declares account sign-up from a mobile number, name, email, password and main merchant.
 */
package com.jalrenia.presenter;

public interface SignUpPresenter {
    void GoForSignUp(String mobileNumber, String name, String email, String password, String mainMerchant);
}
