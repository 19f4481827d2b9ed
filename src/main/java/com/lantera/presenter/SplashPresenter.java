/*
 * Contract for checking the app version by version string, platform and numeric version code.
 */
package com.lantera.presenter;

public interface SplashPresenter {
    void CheckVersionCode(String versionApp, String platform, Double versionCode);
}
