/*
 * Posts the merchant id, client platform and app version to a version-code endpoint and reports
 * the reply to the SplashView from the constructor. It uses the baseUrlNewV1 client, unlike the
 * other presenters, which use baseUrl. The view gets either the parsed VersionCode or a failure
 * callback that carries no detail.
 */
package com.lantera.model;

import android.util.Log;

import com.lantera.httpReqBody.HttpReqBodyVersionCode;
import com.lantera.pojo.versioncode.VersionCode;
import com.lantera.presenter.SplashPresenter;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.Constants;
import com.lantera.view.SplashView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImpl implements SplashPresenter{
    private SplashView splashView;
    public SplashPresenterImpl(SplashView splashView) {
        this.splashView=splashView;
    }

    @Override
        public void CheckVersionCode(String mainMID, String clientPlatForm, Double appVersion) {
        // The values go into one request body object handed whole to getVersionCode, rather than
        // as separate parameters like the other calls.
        HttpReqBodyVersionCode httpReqBodyVersionCode=new HttpReqBodyVersionCode();
        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(appVersion);
        Call<VersionCode> call=RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);
            // call.request() builds the HTTP request without sending it, so the full URL can be
            // logged before enqueue.
            Log.i("responseresponse", String.valueOf(call.request().url()));
            call.enqueue(new Callback<VersionCode>() {
                @Override public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
                    if (response.isSuccessful()) {
                        Log.i("responseErr_Success", String.valueOf(response.body()));
                        splashView.onSuccessFetchVersionData(response.body());
                    }else {
                        // A non-2xx status and a network failure both reach the view through this
                        // same onFailureFetchVersionData call, so the view is always told the
                        // outcome.
                        splashView.onFailureFetchVersionData();
                        Log.i("responseErr_failure", String.valueOf(response.errorBody()));
                    }
                }
                @Override public void onFailure(Call<VersionCode> call, Throwable t) {
                    splashView.onFailureFetchVersionData();
                    Log.i("responseErr_fail", String.valueOf(t.getMessage()));
                }
            });
    }
}
