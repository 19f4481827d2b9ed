/*
 * Callbacks for the sign-up result and four input checks: empty field, email pattern, password
 * length, and passwords that do not match.
 */
package com.galralor.view;

import com.galralor.pojo.signupresponse.SignUpResponse;

public interface SignUpView {
    public void SuccessSignUp(SignUpResponse body);
    public void EmptyField();
    public void EmailPattern();
    public void PasswordLengthErr();
    public void PasswordDoNotMatch();
}
