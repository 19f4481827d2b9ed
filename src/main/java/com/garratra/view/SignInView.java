/*
 * Sign-in callbacks: server reply, empty field, or password-length error.
 */
package com.garratra.view;

import com.garratra.pojo.SignInResponse.SignInResponse;

public interface SignInView {
    void SuccessSignIn(SignInResponse signInResponse);
    void EmptyField();
    void PasswordLengthErr();
}
