/*
 * Declares one call taking a client token, a new password and its confirmation.
 */
package com.fenvetec.presenter;

public interface  ResetPasswordPresenter {
    void setNewPassword(String clientToken,String newPassword,String confirmPassword);
}
