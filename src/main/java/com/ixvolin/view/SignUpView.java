/*
 * Callback contract for sign-up validation failures (empty field, short password, mismatch, email
 * pattern) and a successful sign-up result.
 */
package com.ixvolin.view;

import com.ixvolin.pojo.signupresponse.SignUpResponse;

public interface SignUpView {

    void EmptyField();
    void PasswordLengthErr();
    void PasswordDoNotMatch();
    void EmailPattern();
    void SuccessSignUp(SignUpResponse signUpResponse);
}
