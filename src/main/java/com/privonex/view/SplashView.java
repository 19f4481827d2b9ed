package com.privonex.view;

import com.privonex.pojo.versioncode.VersionCode;

/**
 * The success callback carries the fetched version data, and the failure callback carries no
 * details at all.
 */
public interface SplashView {
    void onSuccessFetchVersionData(VersionCode versionCode);
    void onFailureFetchVersionData();
}
