/*
 * Callback contract for the success or failure of a version data fetch.
 */
package com.ixvolin.view;

import com.ixvolin.pojo.versioncode.VersionCode;

public interface SplashView {
    void onSuccessFetchVersionData(VersionCode versionCodeResponse);
    void onFailureFetchVersionData();
}
