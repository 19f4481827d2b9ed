package com.fenvetec.view;

import com.fenvetec.pojo.signupresponse.SignUpResponse;

/**
 * Each validation failure has its own no-argument callback. There is no request-failure callback.
 */
public interface SignUpView {
    void EmptyField();
    void EmailPattern();
    void SuccessSignUp(SignUpResponse signUpResponse);
    void PasswordLengthErr();
    void PasswordDoNotMatch();
}
