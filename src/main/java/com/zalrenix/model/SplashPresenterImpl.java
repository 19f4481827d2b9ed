/*
 * Sends the app's merchant id, platform and version code to a version-check endpoint on a separate
 * base URL, then reports the outcome to the splash view. The request body is an
 * HttpReqBodyVersionCode object built field by field, not a list of arguments. A 2xx reply's body
 * goes to onSuccessFetchVersionData. Non-2xx replies and network failures both go to
 * onFailureFetchVersionData, so the view cannot tell them apart.
 */
package com.zalrenix.model;

import android.util.Log;

import com.zalrenix.httpReqBody.HttpReqBodyVersionCode;
import com.zalrenix.pojo.versioncode.VersionCode;
import com.zalrenix.presenter.SplashPresenter;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.Constants;
import com.zalrenix.view.SplashView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImpl implements SplashPresenter {

    private SplashView splashView;

    public SplashPresenterImpl(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void CheckVersionCode(String mainMID, String clientPlatForm, Double versionCode) {

        HttpReqBodyVersionCode httpReqBodyVersionCode = new HttpReqBodyVersionCode();
        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(versionCode);
        Call<VersionCode> call = RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);
        // call.request() builds the request without sending it, which lets the full URL be logged
        // before enqueue.
        Log.i("responseresponse", String.valueOf(call.request().url()));

        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
                if (response.isSuccessful()) {
                    Log.i("responseErr_Success", String.valueOf(response.body()));
                    splashView.onSuccessFetchVersionData(response.body());
                } else {
                    // The view is notified before the error body is logged. The view gets no
                    // details about the failure.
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
