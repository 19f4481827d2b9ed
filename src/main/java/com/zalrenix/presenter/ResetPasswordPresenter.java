/*
 * Declares one void call that sets a new password from a token and the old password.
 */
package com.zalrenix.presenter;

public interface ResetPasswordPresenter {

    void setNewPassword(String token, String newPass, String oldPass);
}
