package com.ixvolin.view;

/**
 * Callback contract for signalling an empty input field or successful verification.
 */
public interface MobileVerificationView {
    void onEmptyField();
    void onSuccess();
}
