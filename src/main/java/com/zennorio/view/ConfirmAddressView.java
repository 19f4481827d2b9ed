/*
 * Callbacks for an address confirmation form: an empty field or a successful confirmation.
 */
package com.zennorio.view;

public interface ConfirmAddressView {
    void emptyField();
    void  successConfirmAddress();
}
