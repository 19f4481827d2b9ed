/*
 * Contract for checking the app version from an API key, a platform and a boxed numeric version.
 */
package com.sydator.presenter;

public interface SplashPresenter {

    void CheckVersionCode(String apiKey, String platform, Double appVersion);
}
