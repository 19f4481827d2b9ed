/*
 * Asks the server whether this app version is current. It uses the newer base URL and a
 * request-body object instead of separate fields. CheckVersionCode fills an HttpReqBodyVersionCode
 * with the merchant id, platform and version, then enqueues one request. A 2xx reply goes to
 * onSuccessFetchVersionData, and every other outcome goes to onFailureFetchVersionData, so the
 * SplashView always hears back.
 */
package com.sydator.model;

import android.util.Log;

import com.sydator.httpReqBody.HttpReqBodyVersionCode;
import com.sydator.pojo.versioncode.VersionCode;
import com.sydator.presenter.SplashPresenter;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.Constants;
import com.sydator.view.SplashView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImpl implements SplashPresenter
{
    private SplashView splashView;
    public SplashPresenterImpl(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void CheckVersionCode(String mainMID,String clientPlatForm,Double appVersion)
    {
        HttpReqBodyVersionCode httpReqBodyVersionCode=new HttpReqBodyVersionCode();
        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(appVersion);


        Call<VersionCode> call= RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);
        // call.request() builds the request without sending it, so the URL can be logged before
        // enqueue.
        Log.i("responseresponse", String.valueOf(call.request().url()));
        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response)
            {
                if(response.isSuccessful())
                {

                    Log.i("responseErr_Success", String.valueOf(response.body()));
                    // A 2xx reply can still carry a null body, and it is passed on unchanged.
                    splashView.onSuccessFetchVersionData(response.body());
                }
                else
                {
                    splashView.onFailureFetchVersionData();
                    Log.i("responseErr_failure", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<VersionCode> call, Throwable t)
            {
                splashView.onFailureFetchVersionData();
                Log.i("responseErr_fail", String.valueOf(t.getMessage()));
            }
        });
    }
}
