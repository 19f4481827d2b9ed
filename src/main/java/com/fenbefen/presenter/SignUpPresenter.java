/*
 * Declares one sign-up call with phone, name, email, password and merchant id.
 */
package com.fenbefen.presenter;

public interface SignUpPresenter {
    void GoForSignUp(String phone,String fName,String email,String password,String mMerchantId);
}
