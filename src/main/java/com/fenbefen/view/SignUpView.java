/*
 * Screen callbacks for sign-up: empty field, short password, mismatched passwords, bad email
 * pattern, or a successful reply.
 */
package com.fenbefen.view;

import com.fenbefen.pojo.signupresponse.SignUpResponse;

public interface SignUpView {
    void EmptyField();

    void SuccessSignUp(SignUpResponse body);

    void PasswordLengthErr();

    void PasswordDoNotMatch();

    void EmailPattern();
}
