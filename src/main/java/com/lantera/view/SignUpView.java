/*
 * Callbacks for sign-up checks (empty field, email pattern, password length, mismatched passwords)
 * and the server's response.
 */
package com.lantera.view;

import com.lantera.pojo.signupresponse.SignUpResponse;

public interface SignUpView {
    void EmptyField();
    void EmailPattern();
    void PasswordLengthErr();
    void PasswordDoNotMatch();
    void SuccessSignUp(SignUpResponse response);
}
