/*
 * Callbacks for a sign-in result, empty fields, or a password-length failure.
 */
package com.jalrenia.view;

import com.jalrenia.pojo.SignInResponse.SignInResponse;

public interface SignInView {
    void SuccessSignIn(SignInResponse signInResponse);
    void EmptyField();
    void PasswordLengthErr();
}
