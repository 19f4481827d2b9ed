/*
 * Callbacks for an address confirmation step: an empty field, or success.
 */
package com.lantera.view;

public interface ConfirmAddressView {
    void emptyField();
    void successConfirmAddress();
}
