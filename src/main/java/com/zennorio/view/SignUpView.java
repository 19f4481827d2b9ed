/*
 * Callbacks for sign-up: an empty field, a bad email pattern, a password length error, passwords
 * that do not match, then the sign-up response.
 */
package com.zennorio.view;

import com.zennorio.pojo.signupresponse.SignUpResponse;

public interface SignUpView {
    void EmptyField();
    void EmailPattern();
    void PasswordLengthErr();
    void PasswordDoNotMatch();
    void SuccessSignUp(SignUpResponse signUpResponse);
}
