/*
 * Sign-up callbacks: server reply, or empty-field, email-pattern, password-length or
 * password-mismatch errors.
 */
package com.garratra.view;

import com.garratra.pojo.signupresponse.SignUpResponse;

public interface SignUpView {
    void SuccessSignUp(SignUpResponse signUpResponse);
    void EmptyField();
    void EmailPattern();
    void PasswordLengthErr();
    void PasswordDoNotMatch();
}
