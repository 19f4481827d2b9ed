/*
 * Contract to check the version code; totalAmount is a boxed Double, so callers can pass null.
 */
package com.qualafen.presenter;

public interface SplashPresenter {
    void CheckVersionCode(String hackApiKey, String merchantId, Double totalAmount);
}
