/*
 * Contract for checking the app version from build number, name and numeric code.
 */
package com.zalratra.presenter;

public interface SplashPresenter
{
    void CheckVersionCode(String buildNo, String VersionName, Double AppVersionCode);
}
