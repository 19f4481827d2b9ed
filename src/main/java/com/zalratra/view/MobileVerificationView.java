/*
 * Two callbacks: verification succeeded, or a required field was left empty.
 */
package com.zalratra.view;

public interface MobileVerificationView {
    void onSuccess();
    void onEmptyField();

}
