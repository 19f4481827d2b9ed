/*
 * Declares one call that takes a mobile number and the boolean checkVersionCode.
 */
package com.galdero.presenter;

public interface  LoginRegisterPresenter {

   void CheckLoginORRegister(String mobile, boolean checkVersionCode);

}
