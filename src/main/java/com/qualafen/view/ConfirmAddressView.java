/*
 * Callbacks for address confirmation: success, or an empty required field.
 */
package com.qualafen.view;

public interface ConfirmAddressView {

    void successConfirmAddress();

    void emptyField();
}
