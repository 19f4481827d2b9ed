/*
 * Callbacks for sign-up validation errors (empty field, email pattern, password mismatch or
 * length) and the success response.
 */
package com.zalrenix.view;

import com.zalrenix.pojo.signupresponse.SignUpResponse;

public interface SignUpView {
    void  EmptyField();
    void EmailPattern();
    void  PasswordDoNotMatch();
    void PasswordLengthErr();
    void SuccessSignUp(SignUpResponse body);

}
