/*
 * Callbacks for sign-in: the server result, an empty field, or a password length error.
 */
package com.talletec.view;

import com.talletec.pojo.SignInResponse.SignInResponse;

public interface SignInView {
    void SuccessSignIn(SignInResponse body);
    void EmptyField();
    void PasswordLengthErr();
}
