/*
 * Callbacks for mobile verification: success, or an empty input field.
 */
package com.garratra.view;

public interface MobileVerificationView {
    void onSuccess();
    void onEmptyField();
}
