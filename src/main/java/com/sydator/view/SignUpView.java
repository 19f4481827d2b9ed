/*
 * Callback contract for sign-up: one success response and four distinct input-validation failures.
 */
package com.sydator.view;

import com.sydator.pojo.signupresponse.SignUpResponse;

public interface SignUpView {
    void SuccessSignUp(SignUpResponse signUpResponse);

    void PasswordDoNotMatch();

    void EmptyField();

    void EmailPattern();

    void PasswordLengthErr();


}
