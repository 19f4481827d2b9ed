/*
 * Callbacks reporting whether fetching version data for the splash screen succeeded.
 */
package com.lantera.view;

import com.lantera.pojo.versioncode.VersionCode;

public interface SplashView {

    void onSuccessFetchVersionData(VersionCode versionCode);
    void onFailureFetchVersionData();
}
