/*
 * Callbacks that deliver fetched version data or report that fetching it failed.
 */
package com.valbenor.view;

import com.valbenor.pojo.versioncode.VersionCode;

public interface SplashView
{
    void onSuccessFetchVersionData(VersionCode versionCode);

    void onFailureFetchVersionData();

}
