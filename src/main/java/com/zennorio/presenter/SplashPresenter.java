/*
 * Declares one call that checks the version from a version name, a platform string and a boxed OS
 * version that may be null.
 */
package com.zennorio.presenter;

public interface SplashPresenter {

    void CheckVersionCode(String ver_name, String android, Double androidOsVersion);
}
