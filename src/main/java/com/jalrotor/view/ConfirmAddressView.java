/*
 * Two no-argument callbacks: a confirmed address, or an empty input field.
 */
package com.jalrotor.view;

public interface ConfirmAddressView {
    void successConfirmAddress();
    void emptyField();
}
