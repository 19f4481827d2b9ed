/*
 * Contract for setting a new password for a client token and mobile number.
 */
package com.lantera.presenter;

public interface ResetPasswordPresenter {
    void setNewPassword(String clientToken,String mobileNo,String password);
}
