/*
 * Callbacks for a sign-up result plus four validation errors: password length, empty field,
 * password mismatch and email pattern.
 */
package com.jalrotor.view;

import com.jalrotor.pojo.signupresponse.SignUpResponse;

public interface SignUpView {
    void SuccessSignUp(SignUpResponse body);
    void PasswordLengthErr();
    void EmptyField();
    void PasswordDoNotMatch();
    void EmailPattern();
}
