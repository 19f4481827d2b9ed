/*
 * Callbacks reporting whether fetching version data succeeded, with the data on success.
 */
package com.zalrenix.view;

import com.zalrenix.pojo.versioncode.VersionCode;

public interface SplashView {
   void onSuccessFetchVersionData(VersionCode body);
   void onFailureFetchVersionData();
}
