/*
 * Declares one call that registers a user with contact details and merchant id.
 */
package com.jalrotor.presenter;

public interface SignUpPresenter {

    void GoForSignUp(String mobileNumber, String name, String email, String password, String mainMerchantId);

}
