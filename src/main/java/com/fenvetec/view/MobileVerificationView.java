/*
 * Two no-argument outcome signals for mobile verification: success, or an empty input field.
 */
package com.fenvetec.view;

public interface MobileVerificationView {
    void onSuccess();
    void onEmptyField();
}
