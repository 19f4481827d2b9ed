/*
 * Callbacks for mobile verification: success without data, or an empty field.
 */
package com.talletec.view;

public interface MobileVerificationView {
    void onSuccess();
    void onEmptyField();
}
