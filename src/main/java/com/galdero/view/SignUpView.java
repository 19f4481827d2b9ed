/*
 * Callbacks for a sign-up response and four input validation failures: empty field, password
 * length, email pattern and password mismatch.
 */
package com.galdero.view;

import com.galdero.pojo.signupresponse.SignUpResponse;

public interface SignUpView {

    void SuccessSignUp(SignUpResponse signUpResponse);
    void EmptyField();
    void PasswordLengthErr();
    void EmailPattern();
    void PasswordDoNotMatch();
}
