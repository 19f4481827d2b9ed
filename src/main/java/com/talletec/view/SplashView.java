/*
 * Callbacks reporting the version data fetch: the body on success, nothing on failure.
 */
package com.talletec.view;

import com.talletec.pojo.versioncode.VersionCode;

public interface SplashView {
    void onSuccessFetchVersionData(VersionCode body);
    void onFailureFetchVersionData();


}
