/*
 * Callbacks for two input checks (empty field, password length) and for the sign-in result.
 */
package com.galralor.view;

import com.galralor.pojo.SignInResponse.SignInResponse;

public interface SignInView {
    public void EmptyField();
    public void PasswordLengthErr();
    public void SuccessSignIn(SignInResponse response);
}
