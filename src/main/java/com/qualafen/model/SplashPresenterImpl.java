/*
 * Sends the app's merchant id, platform and version to the server and reports the reply to a
 * SplashView. CheckVersionCode fills a request body, enqueues the call, and on each outcome calls
 * exactly one of two view methods: onSuccessFetchVersionData with the body for a 2xx response, or
 * onFailureFetchVersionData for a non-2xx status or a network failure.
 */
package com.qualafen.model;

import android.util.Log;

import com.qualafen.httpReqBody.HttpReqBodyVersionCode;
import com.qualafen.pojo.versioncode.VersionCode;
import com.qualafen.presenter.SplashPresenter;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.Constants;
import com.qualafen.view.SplashView;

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


        // Unlike the other presenters, this call uses Constants.baseUrlNewV1 and sends its data as
        // one request body object rather than as separate key arguments.
        Call<VersionCode> call = RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);
        // call.request() builds the HTTP request without sending it, so the full URL can be logged
        // before enqueue.
        Log.i("responseresponse", String.valueOf(call.request().url()));
        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
                if (response.isSuccessful()){
                    Log.i("responseErr_Success", String.valueOf(response.body()));
                    // The body is passed as it is and may be null, so the view checks it.
                    splashView.onSuccessFetchVersionData(response.body());
                }else {
                    // A non-2xx status and a network failure use the same no-argument callback, so
                    // the view cannot tell them apart.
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
