/*
 * Contract for a version check. VersionCode is a boxed Double and may be null.
 */
package com.garratra.presenter;

public interface SplashPresenter {

    void CheckVersionCode(String brandId,String OSPlateForm,Double VersionCode);
}
