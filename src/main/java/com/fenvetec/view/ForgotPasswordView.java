package com.fenvetec.view;

import com.fenvetec.pojo.ForgotPassword.ForgotPasswordPojo;

/**
 * Only the result and empty-field outcomes are declared; a failed request comes as a null result.
 */
public interface ForgotPasswordView {
    void SuccessRequestOtp(ForgotPasswordPojo response);
    void emptyFields();
}
