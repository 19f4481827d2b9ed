package com.melbelix.presenter;

/**
 * Single-method contract passing a version, a platform and a boxed, possibly null, radius.
 */
public interface SplashPresenter {

    void  CheckVersionCode(String versionCode, final String platform, Double radius);
}
