/*
 * Callbacks for a sign-up response and its validation failures: an empty field, a bad email
 * pattern, a wrong password length, and passwords that do not match.
 */
package com.melbelix.view;

import com.melbelix.pojo.signupresponse.SignUpResponse;

public interface SignUpView {
    void SuccessSignUp(SignUpResponse mSignUpResponse);
    void EmptyField();
    void EmailPattern();
    void PasswordLengthErr();
    void PasswordDoNotMatch();
}
