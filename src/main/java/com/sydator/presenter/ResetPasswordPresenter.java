/*
 * Contract for setting a new password and its confirmation for a client token.
 */
package com.sydator.presenter;

public interface ResetPasswordPresenter {

    void setNewPassword(String clientToken, String newPassword, String confirmPassword);
}
