/*
 * Declares the version check; versionNumber is a boxed Double, so it can be null.
 */
package com.galralor.presenter;

public interface SplashPresenter {

    public void CheckVersionCode(String currentVersionName, String name, Double versionNumber);

}
