/*
 * Declares password reset from client token, mobile number and new password.
 */
package com.valbenor.presenter;

public interface ResetPasswordPresenter {

    void setNewPassword(String client_token, String mobile, String password);
}
