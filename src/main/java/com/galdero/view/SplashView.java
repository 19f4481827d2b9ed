/*
 * Callbacks reporting whether version data was fetched, passing that data on success.
 */
package com.galdero.view;

import com.galdero.pojo.versioncode.VersionCode;

public interface SplashView {

    void onSuccessFetchVersionData(VersionCode versionCode);
    void onFailureFetchVersionData();

}
