/*
 * Sends the merchant id, the platform and the app version to the version-check endpoint on the
 * newer base URL. It reports either the fetched VersionCode or a failure to SplashView.
 */
package com.talletec.model;

import android.util.Log;

import com.talletec.httpReqBody.HttpReqBodyVersionCode;
import com.talletec.pojo.versioncode.VersionCode;
import com.talletec.presenter.SplashPresenter;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.Constants;
import com.talletec.view.SplashView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImpl implements SplashPresenter{
    private SplashView splashView;

    public SplashPresenterImpl(SplashView splashView){
        this.splashView = splashView;
    }

    @Override
    public void CheckVersionCode(String mainMID, String clientPlatForm, final Double appVersion) {

        //Okk.... toe ye kaam krna hain, version code check krna hain....

        HttpReqBodyVersionCode httpReqBodyVersionCode = new HttpReqBodyVersionCode();
        // The values travel as one request-body object, not as separate call arguments.
        httpReqBodyVersionCode.setMerchant_id(mainMID);
        httpReqBodyVersionCode.setClient_platform(clientPlatForm);
        httpReqBodyVersionCode.setVersion_code(appVersion);


        // This call uses Constants.baseUrlNewV1, not the baseUrl used by the other presenters.
        Call<VersionCode> call = RestClient.getApiClient(Constants.baseUrlNewV1)
                .getVersionCode(httpReqBodyVersionCode);
        // call.request() builds the request without sending it, so the URL can be logged before
        // enqueue.
        Log.i("responseresponse", String.valueOf(call.request().url()));

        call.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
                // A non-2xx status and a transport failure both lead to onFailureFetchVersionData.
                // Retrofit calls only one of onResponse and onFailure, so the view gets exactly
                // one callback per check.
                if(response.isSuccessful())
                { Log.i("responseErr_Success", String.valueOf(response.body()));
                    splashView.onSuccessFetchVersionData(response.body());
                }
                else
                {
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
