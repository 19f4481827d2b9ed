/*
 * Callbacks reporting whether version data was fetched or the fetch failed.
 */
package com.jalrenia.view;

import com.jalrenia.pojo.versioncode.VersionCode;

public interface SplashView {
    void onSuccessFetchVersionData(VersionCode versionCodeResponse);
    void onFailureFetchVersionData();
}
