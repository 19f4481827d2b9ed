/*
 * Sends the merchant id, client platform and app version to the version endpoint, which sits on
 * baseUrlNewV1 rather than baseUrl. The view then gets either the returned version data or a bare
 * failure call.
 */
package com.valbenor.model;

import android.util.Log;

import com.valbenor.httpReqBody.HttpReqBodyVersionCode;
import com.valbenor.pojo.versioncode.VersionCode;
import com.valbenor.presenter.SplashPresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.Constants;
import com.valbenor.view.SplashView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImpl implements SplashPresenter {
    private SplashView splashView;

    public SplashPresenterImpl(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void CheckVersionCode(String mainMID,String clientPlatForm ,Double appVersion) {
        // The three values are packed into a body object and sent as the request body, not as
        // separate fields.
        HttpReqBodyVersionCode httpReqBodyVersionCode=new HttpReqBodyVersionCode();
        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(appVersion);
        Call<VersionCode> call = RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);
        // call.request() builds the HTTP request without sending it, so the URL can be logged
        // before the call is enqueued.
        Log.i("responseresponse", String.valueOf(call.request().url()));

        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
                // An error status and a network failure both end in onFailureFetchVersionData, so
                // the view cannot tell them apart.
                if(response.isSuccessful()){
                    Log.i("responseErr_Success", String.valueOf(response.body()));
                    splashView.onSuccessFetchVersionData(response.body());
                }else{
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
