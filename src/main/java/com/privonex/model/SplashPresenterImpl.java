/*
 * Asks the server for version data by sending the merchant id, client platform and app version,
 * then tells the splash view whether the data arrived. It uses the baseUrlNewV1 base URL and
 * builds a request body object instead of passing separate arguments.
 */
package com.privonex.model;

import android.util.Log;

import com.privonex.httpReqBody.HttpReqBodyVersionCode;
import com.privonex.pojo.versioncode.VersionCode;
import com.privonex.presenter.SplashPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.SplashView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImpl implements SplashPresenter {
    private SplashView splashView;

    public SplashPresenterImpl(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void CheckVersionCode(String mainMID, String clientPlatForm, Double appVersion)
    {

        // The three values are set on one request body object, which is the only argument to
        // getVersionCode.
        HttpReqBodyVersionCode httpReqBodyVersionCode=new HttpReqBodyVersionCode();
        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(appVersion);
        Call<VersionCode>call= RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);
        // call.request() builds the request without sending it, so the full URL can be logged
        // before enqueue.
        Log.i("responseresponse", String.valueOf(call.request().url()));
        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {

                // A 2xx reply passes its body to onSuccessFetchVersionData. A non-2xx status and a
                // transport failure both end in onFailureFetchVersionData, so the view gets
                // exactly one of the two calls per request.
                if (response.isSuccessful()){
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
