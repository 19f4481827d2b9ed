/*
 * Declares one call that sets a new password from a token, the password and its confirmation.
 */
package com.zennorio.presenter;

public interface ResetPasswordPresenter {

    void setNewPassword(String token, String newPass, String confirmPass);
}
