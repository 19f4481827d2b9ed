/*
 * Callbacks for fetched version-code data, or a failure to fetch it.
 */
package com.jalrotor.view;

import com.jalrotor.pojo.versioncode.VersionCode;

public interface SplashView {
    void onSuccessFetchVersionData(VersionCode body);
    void onFailureFetchVersionData();
}
