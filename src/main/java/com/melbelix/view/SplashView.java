/*
 * Callbacks for fetched version-code data or a failed fetch.
 */
package com.melbelix.view;

import com.melbelix.pojo.versioncode.VersionCode;

public interface SplashView {
    void onSuccessFetchVersionData(VersionCode versionCode);
    void onFailureFetchVersionData();
}
