/*
 * Callbacks for mobile verification: success, or an empty field.
 */
package com.qualafen.view;

public interface MobileVerificationView {
    void onSuccess();

    void onEmptyField();
}
