/*
 * Declares a version check taking a device id, a version code and a boxed Double.
 */
package com.fenbefen.presenter;

public interface SplashPresenter {
    void CheckVersionCode(String androidId,String versionCode,Double lat);
}
