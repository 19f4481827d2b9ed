/*
 * Version-data fetch outcomes: the VersionCode payload on success, or a failure signal with no
 * details.
 */
package com.fenvetec.view;

import com.fenvetec.pojo.versioncode.VersionCode;

public interface SplashView {
    void onSuccessFetchVersionData(VersionCode versionCode);
    void onFailureFetchVersionData();
}
