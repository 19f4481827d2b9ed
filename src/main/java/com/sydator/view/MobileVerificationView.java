/*
 * Callback contract signalling a successful verification or a blank input field.
 */
package com.sydator.view;

public interface MobileVerificationView {
    void onSuccess();
    void onEmptyField();
}
