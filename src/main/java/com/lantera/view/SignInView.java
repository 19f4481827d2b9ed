/*
 * Callbacks for sign-in: an empty field, a password-length error, or the server's response.
 */
package com.lantera.view;

import com.lantera.pojo.SignInResponse.SignInResponse;

public interface SignInView {
    void EmptyField();
    void PasswordLengthErr();
    void SuccessSignIn(SignInResponse response);
}
