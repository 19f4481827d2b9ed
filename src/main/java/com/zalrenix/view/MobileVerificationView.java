/*
 * Callbacks for mobile verification: an empty input field, or success.
 */
package com.zalrenix.view;

public interface MobileVerificationView {
    void onEmptyField();
    void onSuccess();
}
