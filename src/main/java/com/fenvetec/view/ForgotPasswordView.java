package com.fenvetec.view;

import com.fenvetec.pojo.ForgotPassword.ForgotPasswordPojo;

/**
 * Only success and empty-field outcomes are declared. There is no request-failure callback.
 */
public interface ForgotPasswordView {
    void SuccessRequestOtp(ForgotPasswordPojo response);
    void emptyFields();
}
