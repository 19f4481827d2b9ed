/*
 * Declares one void call taking a mobile number and a flag about its caller.
 */
package com.privonex.presenter;

public interface LoginRegisterPresenter {

    void CheckLoginORRegister(String mobileNumber, boolean isFromOverViewClass);


}
