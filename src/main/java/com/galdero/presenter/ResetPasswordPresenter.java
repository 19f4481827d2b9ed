/*
 * Declares one call, setNewPassword, that takes two client token strings and a password.
 */
package com.galdero.presenter;

public interface ResetPasswordPresenter {

    void setNewPassword(String clientToken, String password, String clientToken2);


}
