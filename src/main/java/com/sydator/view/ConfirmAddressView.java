/*
 * Callback contract signalling either a blank input or a confirmed address.
 */
package com.sydator.view;

public interface ConfirmAddressView {
    void emptyField();
    void successConfirmAddress();
}
