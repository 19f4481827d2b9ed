/*
 * Contract for setting a new password for a client token and phone number.
 */
package com.zalratra.presenter;

public interface ResetPasswordPresenter {
    void setNewPassword(String clientToken, String password, String phone);
}
