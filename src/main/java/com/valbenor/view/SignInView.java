/*
 * Callbacks that deliver a sign-in response or report empty fields or a password-length error.
 */
package com.valbenor.view;

import com.valbenor.pojo.SignInResponse.SignInResponse;

public interface SignInView
{
    void SuccessSignIn(SignInResponse signInResponse);

    void EmptyField();

    void PasswordLengthErr();
}
