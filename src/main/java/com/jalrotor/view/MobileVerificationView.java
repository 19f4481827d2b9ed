/*
 * Two no-argument callbacks: one for success, one for an empty field.
 */
package com.jalrotor.view;

public interface MobileVerificationView {
    void onSuccess();
    void onEmptyField();
}
