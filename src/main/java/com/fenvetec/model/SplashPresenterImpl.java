/*
 * Asks the server about the app's version for a merchant and platform and sends these details as a
 * request body object. Either the version data or a failure goes to the splash view.
 */
package com.fenvetec.model;

import android.util.Log;

import com.fenvetec.httpReqBody.HttpReqBodyVersionCode;
import com.fenvetec.pojo.versioncode.VersionCode;
import com.fenvetec.presenter.SplashPresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.Constants;
import com.fenvetec.view.SplashView;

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

        HttpReqBodyVersionCode httpReqBodyVersionCode = new HttpReqBodyVersionCode();
        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(appVersion);

        // Uses baseUrlNewV1 instead of the baseUrl that the other presenters use.
        Call<VersionCode> call = RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(httpReqBodyVersionCode);

        // call.request() builds the request before enqueue, so its URL can be logged here.
        Log.i("responseresponse", String.valueOf(call.request().url()));

        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
                // Non-2xx responses and network failures both end in onFailureFetchVersionData,
                // which takes no arguments, so the view cannot tell them apart.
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
