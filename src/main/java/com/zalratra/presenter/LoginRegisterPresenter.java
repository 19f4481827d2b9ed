/*
 * Contract deciding login or registration for a mobile, with a flag choosing the new flow.
 */
package com.zalratra.presenter;

public interface LoginRegisterPresenter {

     void CheckLoginORRegister(String mobile,boolean newLogin_flow);

}
