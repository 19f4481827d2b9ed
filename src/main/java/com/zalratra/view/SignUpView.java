/*
 * Sign-up callbacks: the server response, plus validation failures for empty fields, email
 * pattern, password length and mismatched passwords.
 */
package com.zalratra.view;

import com.zalratra.pojo.signupresponse.SignUpResponse;

public interface SignUpView {
    void SuccessSignUp(SignUpResponse signUpResponse);
    void EmptyField();
    void EmailPattern();
    void PasswordLengthErr();
    void PasswordDoNotMatch();
}
