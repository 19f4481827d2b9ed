/*
 * Contract for signing up a client with a name, mobile number, password and main merchant.
 */
package com.lantera.presenter;

public interface SignUpPresenter {

    void GoForSignUp(String clientId,String clientName,String mobile,String password,String mainMerchant);
}
