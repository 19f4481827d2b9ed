package com.melbelix.presenter;

/**
 * Single-method contract that takes a mobile number and an autoComplete flag.
 */
public interface LoginRegisterPresenter {

    void CheckLoginORRegister(String mobile, boolean autoComplete);
}
