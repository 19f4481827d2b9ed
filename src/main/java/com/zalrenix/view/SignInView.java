/*
 * Callbacks for sign-in: an empty field, a password length error, or a successful response.
 */
package com.zalrenix.view;

import com.zalrenix.pojo.SignInResponse.SignInResponse;

public interface SignInView {
    void  EmptyField();
    void  SuccessSignIn(SignInResponse body);
    void PasswordLengthErr();
}
