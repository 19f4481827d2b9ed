/*
 * Sends the app's merchant ID, platform and version to the version-code endpoint and reports the
 * result to the splash view. CheckVersionCode fills a request body object with these values and
 * sends it to the newer API base URL. A successful status goes to onSuccessFetchVersionData, while
 * error statuses and network failures both go to onFailureFetchVersionData.
 */
package com.jalrotor.model;

import android.util.Log;

import com.jalrotor.httpReqBody.HttpReqBodyVersionCode;
import com.jalrotor.pojo.versioncode.VersionCode;
import com.jalrotor.presenter.SplashPresenter;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.Constants;
import com.jalrotor.view.SplashView;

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
        HttpReqBodyVersionCode httpReqBodyVersionCode = new HttpReqBodyVersionCode();
        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(appVersion);

        // Uses Constants.baseUrlNewV1 rather than baseUrl like the other presenters, and passes
        // the values as one request body object rather than separate parameters.
        Call<VersionCode> call = RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);
        // call.request() builds the request without sending it, so the target URL can be logged
        // before enqueue.
        Log.i("responseresponse", String.valueOf(call.request().url()));
        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
                if (response.isSuccessful()) {
                    Log.i("responseErr_Success", String.valueOf(response.body()));
                    splashView.onSuccessFetchVersionData(response.body());
                } else {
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
