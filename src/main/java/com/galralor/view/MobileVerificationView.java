/*
 * Two parameterless callbacks: success, and an empty input field.
 */
package com.galralor.view;

public interface MobileVerificationView  {
    public void onSuccess( );
    public void onEmptyField();
}
