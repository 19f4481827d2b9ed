/*
 * Callbacks for fetched version data and a parameterless failure signal.
 */
package com.galralor.view;

import com.galralor.pojo.versioncode.VersionCode;

public interface SplashView {
    void onSuccessFetchVersionData(VersionCode body);
    void onFailureFetchVersionData();
}
