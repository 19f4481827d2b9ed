/*
 * Splash-screen callbacks reporting a fetched version record or a failed fetch.
 */
package com.zalratra.view;

import com.zalratra.pojo.versioncode.VersionCode;

public interface SplashView {
    void onSuccessFetchVersionData(VersionCode versionCode);
    void onFailureFetchVersionData();
}
