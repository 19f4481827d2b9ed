/*
 * Presenter contract with one call taking a string and a boolean flow.
 */
package com.talletec.presenter;

public interface LoginRegisterPresenter {
    public void CheckLoginORRegister(String str,boolean flow);
}
