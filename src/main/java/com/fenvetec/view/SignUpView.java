package com.fenvetec.view;

import com.fenvetec.pojo.signupresponse.SignUpResponse;

/**
 * Each validation failure has its own no-argument callback. A failed request reaches SuccessSignUp
 * as null.
 */
public interface SignUpView {
    void EmptyField();
    void EmailPattern();
    void SuccessSignUp(SignUpResponse signUpResponse);
    void PasswordLengthErr();
    void PasswordDoNotMatch();
}
