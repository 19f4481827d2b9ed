/*
 * Callbacks signalling either a confirmed address or that a required field was left empty.
 */
package com.galdero.view;

public interface ConfirmAddressView {

    void successConfirmAddress();
    void emptyField();


}
