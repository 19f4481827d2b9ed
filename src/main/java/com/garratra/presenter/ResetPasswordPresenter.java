/*
 * Contract taking a password, its confirmation, and a token for resetting.
 */
package com.garratra.presenter;

public interface ResetPasswordPresenter {

    void setNewPassword(String password,String confirmPassword,String token);
}
