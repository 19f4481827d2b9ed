/*
 * One void method taking api_key and the newLoginFlow boolean; nothing is returned.
 */
package com.ixvolin.presenter;

public interface LoginRegisterPresenter {
    void CheckLoginORRegister(String api_key, boolean newLoginFlow);

}
