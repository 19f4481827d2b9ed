package com.qualafen.view;

import com.qualafen.pojo.signupresponse.SignUpResponse;

/**
 * Callbacks for sign-up: success, or errors for an empty field, email pattern, password length and
 * mismatched passwords.
 */
public interface SignUpView {

    void SuccessSignUp(SignUpResponse response);

    void EmptyField();

    void EmailPattern();

    void PasswordLengthErr();

    void PasswordDoNotMatch();
}
