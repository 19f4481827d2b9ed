/*
 * Declares one void version check; lat_long is a boxed Double, so it may be null.
 */
package com.zalrenix.presenter;

public interface SplashPresenter {

    void CheckVersionCode(String version_code, String platform_type, Double lat_long);
}
