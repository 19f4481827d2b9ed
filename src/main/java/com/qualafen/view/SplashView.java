/*
 * Callbacks reporting fetched version data or a failed version fetch.
 */
package com.qualafen.view;

import com.qualafen.pojo.versioncode.VersionCode;

public interface SplashView {

    void onSuccessFetchVersionData(VersionCode test1Response);

    void onFailureFetchVersionData();
}
