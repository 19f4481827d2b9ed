/*
 * Checks this app's version against the server at start-up and tells the view whether the check
 * worked. CheckVersionCode fills a request body with the merchant id, platform and version and
 * sends it to baseUrlNewV1. It then reports either the body or a failure call that takes no
 * arguments.
 */
package com.galralor.model;

import android.util.Log;

import com.galralor.httpReqBody.HttpReqBodyVersionCode;
import com.galralor.pojo.versioncode.VersionCode;
import com.galralor.presenter.SplashPresenter;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.Constants;
import com.galralor.view.SplashView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImpl implements SplashPresenter {

    private SplashView splashView;

    public SplashPresenterImpl(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void CheckVersionCode(String mainMID, String clientPlatForm, Double appVersion) {

        // The three values travel in one request body rather than as separate parameters.
        HttpReqBodyVersionCode httpReqBodyVersionCode = new HttpReqBodyVersionCode();
        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(appVersion);

        // This call uses baseUrlNewV1, unlike the other presenters here, which use baseUrl.
        Call<VersionCode> call = RestClient.getApiClient(Constants.baseUrlNewV1)
                .getVersionCode(httpReqBodyVersionCode);
        // Logs the full request URL before enqueueing; call.request() only builds the request and
        // sends nothing.
        Log.i("responseresponse", String.valueOf(call.request().url()));
        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
                if (response.isSuccessful()) {
                    Log.i("responseErr_Success", String.valueOf(response.body()));
                    splashView.onSuccessFetchVersionData(response.body());
                } else {
                    // Non-2xx replies and network failures both end in onFailureFetchVersionData,
                    // so the view sees only two outcomes.
                    splashView.onFailureFetchVersionData();
                    Log.i("responseErr_failure", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<VersionCode> call, Throwable t) {
                splashView.onFailureFetchVersionData();
                Log.i("responseErr_fail", String.valueOf(t.getMessage()));
            }
        });
    }
}
