/*
 * Screen callbacks for sign-in: empty field, short password or a successful reply.
 */
package com.fenbefen.view;

import com.fenbefen.pojo.SignInResponse.SignInResponse;

public interface SignInView {
    void EmptyField();

    void SuccessSignIn(SignInResponse body);

    void PasswordLengthErr();
}
