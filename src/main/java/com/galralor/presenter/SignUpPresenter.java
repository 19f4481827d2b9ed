/*
 * Declares one sign-up call that takes mobile, name, email, password and main merchant id.
 */
package com.galralor.presenter;

public interface SignUpPresenter {

    public void GoForSignUp(String enteredMobile, String enteredName , String enteredEmail , String enteredPassword, String mainMerchantId);
}
