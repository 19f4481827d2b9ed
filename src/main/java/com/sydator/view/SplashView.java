/*
 * Callback contract reporting whether fetching version data succeeded or failed.
 */
package com.sydator.view;

import com.sydator.pojo.versioncode.VersionCode;

public interface SplashView {
    void onFailureFetchVersionData();

    void onSuccessFetchVersionData(VersionCode body);
}
