/*
 * Callback contract for signalling an empty input field or a confirmed address.
 */
package com.ixvolin.view;

public interface ConfirmAddressView
{
    void emptyField();
    void successConfirmAddress();
}
