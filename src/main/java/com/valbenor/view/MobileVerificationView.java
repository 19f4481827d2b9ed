/*
 * Callbacks that report either success or an empty input field.
 */
package com.valbenor.view;

public interface MobileVerificationView
{
    void onSuccess();

    void onEmptyField();
}
