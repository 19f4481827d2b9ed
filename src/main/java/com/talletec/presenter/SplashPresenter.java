/*
 * Presenter contract with one call taking a version code, an OS string and a boxed Double, so the
 * app version may be null.
 */
package com.talletec.presenter;

public interface SplashPresenter {
    public void CheckVersionCode(String versionCode, String os, Double appVersion);
}
