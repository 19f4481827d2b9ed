/*
 * Declares setting a new password from a client token, an API key and the password.
 */
package com.jalrenia.presenter;

public interface ResetPasswordPresenter {
    void setNewPassword(String client_token, String api_key, String password);
}
