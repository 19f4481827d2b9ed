/*
 * Asks the server about this app's version for a merchant and client platform, reporting to the
 * SplashView given at construction. CheckVersionCode packs the three values into one request
 * object and enqueues it. The callback calls onSuccessFetchVersionData with the body on a 2xx
 * status, or onFailureFetchVersionData on any other status or a network failure. Exactly one of
 * the two view methods runs for each call.
 */
package com.garratra.model;

import android.util.Log;

import com.garratra.httpReqBody.HttpReqBodyVersionCode;
import com.garratra.pojo.versioncode.VersionCode;
import com.garratra.presenter.SplashPresenter;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.Constants;
import com.garratra.view.SplashView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImpl implements SplashPresenter {
    private SplashView splashView;

    public SplashPresenterImpl(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void CheckVersionCode(String mainMID , String clientPlatForm, Double appVersion) {

        HttpReqBodyVersionCode httpReqBodyVersionCode = new HttpReqBodyVersionCode();
        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(appVersion);
        // This request uses Constants.baseUrlNewV1, unlike the other presenters here, which use
        // Constants.baseUrl.
        Call<VersionCode> call = RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);
        // call.request() builds the request without sending it, so the URL can be logged before
        // enqueue.
        Log.i("responseresponse", String.valueOf(call.request().url()));
        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
                if (response.isSuccessful()){
                    Log.i("responseErr_Success", String.valueOf(response.body()));
                    // A 2xx body is passed on without a null check.
                    splashView.onSuccessFetchVersionData(response.body());
                }
                else {
                    // The view is told before the log line, and the error body is not passed to
                    // the view.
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
