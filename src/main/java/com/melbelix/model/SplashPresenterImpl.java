/*
 * Sends the merchant id, client platform and app version as a request body and reports whether the
 * server answered successfully. Each request gives the view one of two callbacks:
 * onSuccessFetchVersionData with the body on 2xx, or onFailureFetchVersionData for any other
 * status or a transport failure.
 */
package com.melbelix.model;

import android.util.Log;

import com.melbelix.httpReqBody.HttpReqBodyVersionCode;
import com.melbelix.pojo.versioncode.VersionCode;
import com.melbelix.presenter.SplashPresenter;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.Constants;
import com.melbelix.view.SplashView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImpl  implements SplashPresenter
{
    private SplashView splashView;

    public SplashPresenterImpl(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void CheckVersionCode(String mainMID,String clientPlatForm,Double appVersion)
    {
        // The body object is filled field by field before the call is built, so the request
        // carries all three values. The version travels as a Double.
        HttpReqBodyVersionCode httpReqBodyVersionCode = new HttpReqBodyVersionCode();
        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(appVersion);


        // Uses Constants.baseUrlNewV1 rather than the baseUrl the other presenters use.
        Call<VersionCode> versionCodeCall = RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);

        // request() gives the built request before enqueue, so the logged URL is the one that will
        // be sent.
        Log.i("responseresponse", String.valueOf(versionCodeCall.request().url()));
        versionCodeCall.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {

                if(response.isSuccessful())
                {
                            Log.i("responseErr_Success", String.valueOf(response.body()));
                            splashView.onSuccessFetchVersionData(response.body());

                }else
                {
                    // No body is passed on a non-2xx status. The error body is only logged, after
                    // the view has been told.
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
