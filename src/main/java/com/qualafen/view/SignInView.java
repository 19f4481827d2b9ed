package com.qualafen.view;

import com.qualafen.pojo.SignInResponse.SignInResponse;

/**
 * Callbacks for sign-in: success, an empty field, or a password length error.
 */
public interface SignInView {
    void SuccessSignIn(SignInResponse response);

    void EmptyField();

    void PasswordLengthErr();
}
