package com.fenvetec.view;

import com.fenvetec.pojo.ForgotPassword.ForgotPasswordPojo;

/**
 * Only input checks and the result are declared; a failed request comes as a null result.
 */
public interface ResetPasswordView {
    void emptyFields();
    void fieldsNotMatched();
    void successPasswordReset(ForgotPasswordPojo response);
}
