/*
 * Callbacks for sign-up: the server result and validation errors for empty fields, password
 * length, email pattern and mismatched passwords.
 */
package com.talletec.view;

import com.talletec.pojo.signupresponse.SignUpResponse;

public interface SignUpView {
    void SuccessSignUp(SignUpResponse body);
    void EmptyField();
    void PasswordLengthErr();
    void EmailPattern();
    void PasswordDoNotMatch();
}
