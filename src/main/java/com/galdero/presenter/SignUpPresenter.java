/*
 * Declares one sign-up call that takes five strings, the last of which is mainMerchantId.
 */
package com.galdero.presenter;

public interface SignUpPresenter {

    void GoForSignUp(String cmobile, String cuname, String cemail, String cpassword, String mainMerchantId);

}
