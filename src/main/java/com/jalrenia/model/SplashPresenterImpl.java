/*
 * Sends the app's merchant id, platform and version number to the server while the splash screen
 * is shown, and reports to the SplashView held from construction. CheckVersionCode fills a request
 * body, posts it to the baseUrlNewV1 API and enqueues the call. The view then gets either
 * onSuccessFetchVersionData with the body or onFailureFetchVersionData; the shown code has no
 * third outcome.
 */
package com.jalrenia.model;

import android.util.Log;

import com.jalrenia.httpReqBody.HttpReqBodyVersionCode;
import com.jalrenia.pojo.versioncode.VersionCode;
import com.jalrenia.presenter.SplashPresenter;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.Constants;
import com.jalrenia.view.SplashView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImpl implements SplashPresenter
{
    private  SplashView splashView;

    public SplashPresenterImpl(SplashView splashView)
    {
        this.splashView = splashView;
    }

    @Override
    public void CheckVersionCode(String mainMID,String clientPlatForm,Double  appVersion)
    {
        HttpReqBodyVersionCode httpReqBodyVersionCode=new HttpReqBodyVersionCode();

        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(appVersion);

        // This call uses baseUrlNewV1 rather than baseUrl and sends one request body instead of
        // separate fields. The request URL is logged before enqueueing.
        Call<VersionCode> call= RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);
        Log.i("responseresponse",String.valueOf(call.request().url()));
        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response)
            {
               // Non-2xx statuses and transport failures both lead to onFailureFetchVersionData,
               // so the view gets one failure signal with no detail. The view is notified before
               // the log line runs.
               if (response.isSuccessful())
               {
                   Log.i("responseErr_Success", String.valueOf(response.body()));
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
