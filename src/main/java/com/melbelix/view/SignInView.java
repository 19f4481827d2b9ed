/*
 * Callbacks for a sign-in response, a password-length error, or empty input.
 */
package com.melbelix.view;

import com.melbelix.pojo.SignInResponse.SignInResponse;

public interface SignInView {
    void SuccessSignIn(SignInResponse mSignInResponse);
    void PasswordLengthErr();
    void EmptyField();
}
