/*
 * Callbacks reporting either a successful verification or an empty input field.
 */
package com.galdero.view;

public interface MobileVerificationView {

    void onSuccess();

    void onEmptyField();

}
