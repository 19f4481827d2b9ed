/*
 * Declares the version check from a device id, an OS name and a Double version.
 */
package com.jalrenia.presenter;

public interface SplashPresenter {
    void CheckVersionCode(String androidId, String deviceOS, Double version);
}
