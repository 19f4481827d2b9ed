/*
 * Contract for choosing login or registration from a mobile number and flow flag.
 */
package com.garratra.presenter;

public interface LoginRegisterPresenter {
    void CheckLoginORRegister(String mobile,boolean newSignFLow);
}
