/*
 * Screen callbacks for a mobile verification success or an empty field.
 */
package com.fenbefen.view;

public interface MobileVerificationView {
    void onSuccess();

    void onEmptyField();
}
