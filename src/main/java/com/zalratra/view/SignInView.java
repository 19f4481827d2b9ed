/*
 * Sign-in callbacks: the server response, empty input, or a failed password-length check.
 */
package com.zalratra.view;

import com.zalratra.pojo.SignInResponse.SignInResponse;

public interface SignInView {
    void SuccessSignIn(SignInResponse signInResponse);
    void EmptyField();
    void PasswordLengthErr();

}
