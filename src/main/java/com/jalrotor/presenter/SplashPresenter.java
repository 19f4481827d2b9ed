/*
 * Declares one call that checks the app version code for a platform and app name.
 */
package com.jalrotor.presenter;

public interface SplashPresenter {

    void CheckVersionCode(String devicePlatform, String appName, Double appVersionCode);

}
