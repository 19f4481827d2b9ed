/*
 * Declares code verification taking two strings, validCode first and then code, and returning
 * nothing.
 */
package com.jalrenia.presenter;

public interface MobileVerificationPresenter {
    void verifyOtp(String validCode, String code);
}
