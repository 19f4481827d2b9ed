/*
 * Sends the merchant id, client platform and app version code in one request body to
 * getVersionCode on Constants.baseUrlNewV1. Results go to a SplashView: an HTTP success passes the
 * body to onSuccessFetchVersionData. An error status and a network failure both call
 * onFailureFetchVersionData, which carries no details.
 */
package com.zennorio.model;

import android.util.Log;

import com.zennorio.httpReqBody.HttpReqBodyVersionCode;
import com.zennorio.pojo.versioncode.VersionCode;
import com.zennorio.presenter.SplashPresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.Constants;
import com.zennorio.view.SplashView;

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
      // Unlike the other presenters here, the values travel in a single request body object rather
      // than as separate call arguments.
      HttpReqBodyVersionCode httpReqBodyVersionCode=new HttpReqBodyVersionCode();
      httpReqBodyVersionCode.setMerchant_id(mainMID);
      httpReqBodyVersionCode.setClient_platform(clientPlatForm);
      httpReqBodyVersionCode.setVersion_code(appVersion);
        Call<VersionCode> call = RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);
        // call.request() gives the built request without sending it, so the URL can be logged
        // before enqueue.
        Log.i("responseresponse", String.valueOf(call.request().url()));
        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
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
