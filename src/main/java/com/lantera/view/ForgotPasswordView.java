/*
 * Callbacks for requesting a one-time code: empty input, or the server's response.
 */
package com.lantera.view;

import com.lantera.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView {
    void emptyFields();
    void SuccessRequestOtp(ForgotPasswordPojo response);
}
