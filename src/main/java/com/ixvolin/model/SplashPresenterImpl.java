/*
 * Builds a request body from merchant id, platform and app version. It posts that body to
 * Constants.baseUrlNewV1 rather than the base URL the other presenters use, and reports the parsed
 * version data or a failure to the view. Each call ends in exactly one view callback:
 * onSuccessFetchVersionData with the body on a 2xx reply, or onFailureFetchVersionData on an error
 * reply or a transport failure.
 */
package com.ixvolin.model;

import android.util.Log;

import com.ixvolin.httpReqBody.HttpReqBodyVersionCode;
import com.ixvolin.pojo.versioncode.VersionCode;
import com.ixvolin.presenter.SplashPresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.Constants;
import com.ixvolin.view.SplashView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImpl implements SplashPresenter {
    private SplashView splashView;
    public SplashPresenterImpl(SplashView splashView) {
        this.splashView=splashView;
    }

    @Override
    public void CheckVersionCode(String mainMID,String clientPlatForm,Double appVersion) {
        HttpReqBodyVersionCode httpReqBodyVersionCode=new HttpReqBodyVersionCode();

        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        // The version is sent as a Double, as given by the caller.
        httpReqBodyVersionCode.setVersion_code(appVersion);

        Call<VersionCode> call = RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);
        // call.request() builds the request without sending it, so the URL can be logged before
        // enqueue.
        Log.i("responseresponse", String.valueOf(call.request().url()));

        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
                if(response.isSuccessful()){
                    Log.i("responseErr_Success", String.valueOf(response.body()));
                    splashView.onSuccessFetchVersionData(response.body());

                }else{
                    // The view is told before the error body is logged; the error details are not
                    // passed to it.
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
