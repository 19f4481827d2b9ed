/*
 * Callbacks that signal an empty input field or a confirmed address.
 */
package com.melbelix.view;

public interface ConfirmAddressView {
    void emptyField();
    void successConfirmAddress();
}
