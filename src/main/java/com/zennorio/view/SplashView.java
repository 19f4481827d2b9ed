/*
 * Callbacks reporting fetched version data, or a failed fetch of it.
 */
package com.zennorio.view;

import com.zennorio.pojo.versioncode.VersionCode;

public interface SplashView {
    void onSuccessFetchVersionData(VersionCode versionCode);
    void onFailureFetchVersionData();
}
