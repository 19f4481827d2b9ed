/*
 * Callbacks for address confirmation: success, or a required field left empty.
 */
package com.garratra.view;

public interface ConfirmAddressView {
    void successConfirmAddress();
    void emptyField();
}
