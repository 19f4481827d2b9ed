/*
 * View callbacks for confirming an address: success, or an empty required field.
 */
package com.zalratra.view;

public interface ConfirmAddressView {
    void successConfirmAddress();
    void emptyField();
}
