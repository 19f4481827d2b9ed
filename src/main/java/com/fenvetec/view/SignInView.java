package com.fenvetec.view;

import com.fenvetec.pojo.SignInResponse.SignInResponse;

/**
 * Input-validation and success callbacks only. A failed sign-in request has no callback.
 */
public interface SignInView {
    void EmptyField();
    void PasswordLengthErr();
    void SuccessSignIn(SignInResponse signInResponse);
}
