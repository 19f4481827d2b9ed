/*
 * Callback contract for sign-in: empty field, short password, or a successful sign-in result.
 */
package com.ixvolin.view;

import com.ixvolin.pojo.SignInResponse.SignInResponse;

public interface SignInView {

    void EmptyField();
    void PasswordLengthErr();
    void SuccessSignIn(SignInResponse signInResponse);
}
