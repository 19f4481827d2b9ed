/*
 * Callbacks for a sign-in response plus two input validation failures: an empty field and a
 * password length error.
 */
package com.galdero.view;

import com.galdero.pojo.SignInResponse.SignInResponse;

public interface SignInView {

    void SuccessSignIn(SignInResponse signInResponse);
    void EmptyField();
    void PasswordLengthErr();

}
