/*
 * Sends a merchant ID, client platform and app version to the version-code request and tells the
 * view the result. CheckVersionCode builds a request body from its three arguments, sends it to
 * the newer base URL and enqueues it. A 2xx status passes the body to onSuccessFetchVersionData. A
 * non-2xx status or network failure calls onFailureFetchVersionData.
 */
package com.galdero.model;

import android.util.Log;

import com.galdero.httpReqBody.HttpReqBodyVersionCode;
import com.galdero.pojo.versioncode.VersionCode;
import com.galdero.presenter.SplashPresenter;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.Constants;
import com.galdero.view.SplashView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImpl implements SplashPresenter {
    private SplashView splashView;
        public SplashPresenterImpl(SplashView splashView) {
            this.splashView = splashView;
        }

    @Override
    public void CheckVersionCode(String mainMID, String clientPlatForm, final Double appVersion) {
        HttpReqBodyVersionCode httpReqBodyVersionCode = new HttpReqBodyVersionCode();
        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(appVersion);

        // This request uses Constants.baseUrlNewV1, not the baseUrl the other requests here use,
        // and it sends a body object instead of separate fields.
        Call<VersionCode> call=RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);
        // call.request() builds the HTTP request without sending it, so the URL can be logged
        // before the call is enqueued.
        Log.i("responseresponse",String.valueOf(call.request().url()));

        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
                if (response.isSuccessful()){
                    Log.i("responseErr_Success",String.valueOf(response.body()));
                    splashView.onSuccessFetchVersionData(response.body());
                }

                else {
                    splashView.onFailureFetchVersionData();

                    Log.i("responseErr_failure",String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<VersionCode> call, Throwable t) {
                splashView.onFailureFetchVersionData();
                Log.i("responseErr_fail",String.valueOf(t.getMessage()));
            }
        });

    }
}
