/*
 * Contract to set a new password, taking the password and its confirmation.
 */
package com.qualafen.presenter;

public interface ResetPasswordPresenter {

    void setNewPassword(String clientToken, String password, String confPass);

}
