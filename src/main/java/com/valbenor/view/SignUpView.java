/*
 * Callbacks for sign-up: the response, plus separate reports for empty fields, email pattern,
 * password length and mismatched passwords.
 */
package com.valbenor.view;

import com.valbenor.pojo.signupresponse.SignUpResponse;

public interface SignUpView
{
    void SuccessSignUp(SignUpResponse signUpResponse);

    void EmptyField();

    void EmailPattern();

    void PasswordLengthErr();

    void PasswordDoNotMatch();
}
