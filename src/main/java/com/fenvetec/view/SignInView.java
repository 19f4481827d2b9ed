package com.fenvetec.view;

import com.fenvetec.pojo.SignInResponse.SignInResponse;

/**
 * Input-validation and result callbacks. A failed sign-in request reaches SuccessSignIn as null.
 */
public interface SignInView {
    void EmptyField();
    void PasswordLengthErr();
    void SuccessSignIn(SignInResponse signInResponse);
}
