/*
 * Presenter contract with one call, requestOtp, taking a mobile string.
 */
package com.talletec.presenter;

public interface ForgotPasswordPresenter {
    public void requestOtp(String mobile);
}
