/*
 * Declares one login-or-register check for a mobile number, with a flag that selects the new login
 * flow.
 */
package com.galralor.presenter;

public interface LoginRegisterPresenter {

    public void CheckLoginORRegister(String mobile, boolean newLoginFlow);


}
