/*
 * Asks the backend at the newer base URL whether this app version is current, sending the merchant
 * ID, platform and version in a request body. The body is built in HttpReqBodyVersionCode before
 * the call. On a 2xx reply SplashView gets the body; error statuses and network failures both lead
 * to onFailureFetchVersionData.
 */
package com.fenbefen.model;

import android.util.Log;

import com.fenbefen.httpReqBody.HttpReqBodyVersionCode;
import com.fenbefen.pojo.versioncode.VersionCode;
import com.fenbefen.presenter.SplashPresenter;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.Constants;
import com.fenbefen.view.SplashView;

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

        // The three setters fill the body that Retrofit serializes for getVersionCode.
        HttpReqBodyVersionCode httpReqBodyVersionCode = new HttpReqBodyVersionCode();
        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(appVersion);

        // baseUrlNewV1 is a different base URL from the baseUrl the other presenters use.
        Call<VersionCode> call = RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);
        // request() builds the request without sending it, so its URL can be logged before
        // enqueue.
        Log.i("responseresponse", String.valueOf(call.request().url()));
        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {

                if (response.isSuccessful()){
                    Log.i("responseErr_Success", String.valueOf(response.body()));

                    splashView.onSuccessFetchVersionData(response.body());
                }else {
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
