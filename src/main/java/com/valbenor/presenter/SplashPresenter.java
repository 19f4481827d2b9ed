/*
 * Declares the version check; torustLat is a boxed Double, so null is allowed.
 */
package com.valbenor.presenter;

public interface SplashPresenter {

    void CheckVersionCode(String app_version, String version_name, Double torustLat);
}
