/*
 * Callback contract for sign-in: a success response, a short password, or a blank field.
 */
package com.sydator.view;

import com.sydator.pojo.SignInResponse.SignInResponse;

public interface SignInView {
    void SuccessSignIn(SignInResponse signInResponse);
    void PasswordLengthErr();
    void EmptyField();
}
