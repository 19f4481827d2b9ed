/*
 * Callbacks for address confirmation: success, or a required field left empty.
 */
package com.zalrenix.view;

public interface ConfirmAddressView {
    void successConfirmAddress();
    void emptyField();
}
