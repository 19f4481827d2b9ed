/*
 * Presenter contract with one call taking three strings: saveclient, password and cnfirmpassword.
 */
package com.talletec.presenter;

public interface ResetPasswordPresenter {
    public void setNewPassword(String saveclient,String password,String cnfirmpassword);
}
