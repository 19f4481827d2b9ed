package com.melbelix.presenter;

/**
 * Single-method contract that takes a client token, a new password and a merchant id.
 */
public interface ResetPasswordPresenter {
    void setNewPassword(String clientToken, String newpass, String merchantId);
}
