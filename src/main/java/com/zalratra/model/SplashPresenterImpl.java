/*
 * Asks the server whether the running app version is current for a merchant and platform, and
 * reports the answer to the SplashView given at construction. A request-body object carries the
 * three values. The call goes to Constants.baseUrlNewV1 rather than the base URL the other
 * presenters use.
 */
package com.zalratra.model;

import android.util.Log;

import com.zalratra.httpReqBody.HttpReqBodyVersionCode;
import com.zalratra.pojo.versioncode.VersionCode;
import com.zalratra.presenter.SplashPresenter;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.Constants;
import com.zalratra.view.SplashView;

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

        // A fresh body object is built through setters on every call, so nothing is shared between
        // successive version checks.
        HttpReqBodyVersionCode httpReqBodyVersionCode = new HttpReqBodyVersionCode();
        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(appVersion);

        Call<VersionCode> call = RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);

        // call.request() builds the request without sending it, which lets the URL be logged
        // before enqueue.
        Log.i("responseresponse", String.valueOf(call.request().url()));

        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
                // Every outcome reaches the view here. A 2xx reply passes its body, while a
                // non-2xx reply and a transport failure both call onFailureFetchVersionData, so
                // the view cannot tell those two apart.
                if (response.isSuccessful()) {
                    Log.i("responseErr_Success", String.valueOf(response.body()));
                    splashView.onSuccessFetchVersionData(response.body());
                } else {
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
