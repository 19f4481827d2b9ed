/*
 * Declares one version check taking an API key, app name and a boxed Double version, which can be
 * null.
 */
package com.fenvetec.presenter;

public interface  SplashPresenter {
    void CheckVersionCode(String api_key, String app_name, Double version_code);
}
