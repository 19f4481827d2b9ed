/*
 * One void method; app_id is a boxed Double, so null can be passed.
 */
package com.ixvolin.presenter;

public interface SplashPresenter {

    void CheckVersionCode(String sv_id, String api_key, Double app_id);

}
