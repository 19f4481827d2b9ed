/*
 * Declares one call taking a mobile number and a flag that selects the new login flow.
 */
package com.fenvetec.presenter;

public interface  LoginRegisterPresenter {
    void CheckLoginORRegister(String Mobile,boolean isNewLogin);
}
