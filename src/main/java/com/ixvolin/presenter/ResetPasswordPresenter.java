/*
 * One void method taking client_token, password and confirm_password; nothing is returned.
 */
package com.ixvolin.presenter;

public interface ResetPasswordPresenter {

    void setNewPassword(String client_token, String password, String confirm_password);
  
}
