/*
 * Declares CheckVersionCode; its version code is a boxed Double, so the argument can be null.
 */
package com.galdero.presenter;

public interface SplashPresenter {

    void CheckVersionCode(String id, String platform, Double versionCode);


}
