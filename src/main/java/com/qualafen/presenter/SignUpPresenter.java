/*
 * Contract to sign up with credentials, names and a main merchant id.
 */
package com.qualafen.presenter;

public interface SignUpPresenter {

    public void GoForSignUp(String username, String password, String firstName, String lastName,String mainMerchantId);
}
