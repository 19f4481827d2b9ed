/*
 * Callbacks signalling either a confirmed address or an empty input field.
 */
package com.jalrenia.view;

public interface ConfirmAddressView {
    void successConfirmAddress();
    void emptyField();
}
