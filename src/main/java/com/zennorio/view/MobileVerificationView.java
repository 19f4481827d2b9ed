/*
 * Callbacks for mobile verification: success, or a required field left empty.
 */
package com.zennorio.view;

public interface MobileVerificationView {
    void onSuccess();
    void onEmptyField();
}
