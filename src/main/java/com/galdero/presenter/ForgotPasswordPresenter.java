/*
 * Declares one call, requestOtp, that takes only a mobile number string.
 */
package com.galdero.presenter;

public interface ForgotPasswordPresenter {

    void requestOtp(String mobile);

}
