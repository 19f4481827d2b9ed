/*
 * Declares one call that sets a new password from the session client id, the password and its
 * confirmation.
 */
package com.galralor.presenter;

public interface ResetPasswordPresenter {

    public void setNewPassword(String cliendIdFromSession, String newPasswo, String confirmPass);
}
