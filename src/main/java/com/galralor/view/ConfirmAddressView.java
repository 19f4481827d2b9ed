/*
 * Two parameterless callbacks: one for a confirmed address, one for an empty input field.
 */
package com.galralor.view;

public interface ConfirmAddressView {
    public void successConfirmAddress();
    public void emptyField();
}
