/*
 * Contract for verifying a mobile number together with a client id.
 */
package com.sydator.presenter;

public interface MobileVerificationPresenter {

    void verifyOtp(String mobile, String client_id);

}
