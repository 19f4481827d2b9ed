/*
 * Declares one call that sets a new password for a client token.
 */
package com.fenbefen.presenter;

public interface ResetPasswordPresenter {
    void setNewPassword(String password, String confirmPassword, String clientToken);

}
