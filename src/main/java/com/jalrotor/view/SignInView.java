/*
 * Callbacks for a sign-in response, a password length error, or empty fields.
 */
package com.jalrotor.view;

import com.jalrotor.pojo.SignInResponse.SignInResponse;

public interface SignInView {
    void SuccessSignIn(SignInResponse body);
    void PasswordLengthErr();
    void EmptyField();
}
