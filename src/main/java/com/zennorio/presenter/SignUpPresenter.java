/*
 * Declares one sign-up call taking mobile, full name, email, password and confirmation.
 */
package com.zennorio.presenter;

public interface SignUpPresenter {

    void GoForSignUp(String mobile, String fullname, String email, String pass, String confirmPass);
}
