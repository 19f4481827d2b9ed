/*
 * Callbacks for sign-in: an empty field, a password length error, or the sign-in response.
 */
package com.zennorio.view;

import com.zennorio.pojo.SignInResponse.SignInResponse;

public interface SignInView {
    void EmptyField();
    void PasswordLengthErr();
    void SuccessSignIn(SignInResponse signInResponse);
}
