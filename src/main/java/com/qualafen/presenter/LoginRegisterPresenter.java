/*
 * Contract taking a mobile number plus a newLoginFlow flag.
 */
package com.qualafen.presenter;

public interface LoginRegisterPresenter {


    void CheckLoginORRegister(String mobile,boolean newLoginFlow);

}
