/*
 * Declares one call that sets a new password, taking new and confirmation values.
 */
package com.jalrotor.presenter;

public interface ResetPasswordPresenter {

    void setNewPassword(String clientToken,String confirmPassword,String newPassword);

}
