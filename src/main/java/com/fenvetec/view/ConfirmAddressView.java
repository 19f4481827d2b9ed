/*
 * Address-confirmation outcomes as two no-argument callbacks: success, or an empty input field.
 */
package com.fenvetec.view;

public interface ConfirmAddressView {
    void successConfirmAddress();
    void emptyField();
}
