/*
 * Screen callbacks for a confirmed address or an empty input field.
 */
package com.fenbefen.view;

public interface ConfirmAddressView {
    void successConfirmAddress();
    void emptyField();
}
