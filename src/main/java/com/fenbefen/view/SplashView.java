/*
 * Screen callbacks for a version-data fetch that succeeded or failed.
 */
package com.fenbefen.view;

import com.fenbefen.pojo.versioncode.VersionCode;

public interface SplashView {
    void onSuccessFetchVersionData(VersionCode body);

    void onFailureFetchVersionData();
}
