/*
 * Callbacks for a successful verification or an empty input field.
 */
package com.melbelix.view;

public interface MobileVerificationView {
    void onSuccess();
    void onEmptyField();
}
