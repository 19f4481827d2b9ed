/*
 * Callbacks for a sign-up result and four validation failures: an empty field, the email pattern,
 * the password length and a password mismatch.
 */
package com.jalrenia.view;

import com.jalrenia.pojo.signupresponse.SignUpResponse;

public interface SignUpView {
    void SuccessSignUp(SignUpResponse signUpResponse);
    void EmptyField();
    void EmailPattern();
    void PasswordLengthErr();
    void PasswordDoNotMatch();
}
