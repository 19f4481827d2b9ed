/*
 * Callbacks signalling that a verification step succeeded or that an input field was empty.
 */
package com.lantera.view;

public interface MobileVerificationView {

    void onSuccess();
    void onEmptyField();
}
