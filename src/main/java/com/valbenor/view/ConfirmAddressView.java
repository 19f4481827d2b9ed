/*
 * Callbacks that report either a confirmed address or an empty input field.
 */
package com.valbenor.view;

public interface ConfirmAddressView
{
    void successConfirmAddress();

    void emptyField();

}
