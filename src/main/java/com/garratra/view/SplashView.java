/*
 * Splash callbacks: fetched version data, or a failed fetch.
 */
package com.garratra.view;

import com.garratra.pojo.versioncode.VersionCode;

public interface SplashView {
    void onSuccessFetchVersionData(VersionCode versionCode);
    void onFailureFetchVersionData();
}
