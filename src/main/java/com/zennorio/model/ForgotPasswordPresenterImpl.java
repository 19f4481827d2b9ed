/*
 * Sends a mobile number to the forgot-password endpoint and reports the parsed reply to the view.
 * An empty number is rejected locally with emptyFields and no request is made. Otherwise the
 * request carries Constants.MERCHANT_ID_Major with the two fixed key values, and the reply arrives
 * asynchronously through SuccessRequestOtp.
 */
package com.zennorio.model;

import android.util.Log;

import com.zennorio.pojo.ForgotPassword.ForgotPasswordPojo;
import com.zennorio.presenter.ForgotPasswordPresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.Constants;
import com.zennorio.view.ForgotPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter
{
    ForgotPasswordView forgotPasswordView;

    public ForgotPasswordPresenterImpl(ForgotPasswordView forgotPasswordView) {
        this.forgotPasswordView = forgotPasswordView;
    }

    @Override
    public void requestOtp(String mobile)
    {
        // Only the empty string is rejected here. A null mobile throws from equals, and any other
        // text, including spaces or a short number, is sent as is.
        if(mobile.equals(""))
        {
            forgotPasswordView.emptyFields();
        }
        else
        {
            // Uses Constants.MERCHANT_ID_Major rather than a caller-supplied merchant id.
            Call<ForgotPasswordPojo> call= RestClient.getApiClient(Constants.baseUrl).reqOtpForgotPassword(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,mobile);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response)
                {
                    // 2xx bodies reach the view. Error statuses and network failures are logged and
                    // reach it as null.
                    if(response.isSuccessful())
                    {
                        forgotPasswordView.SuccessRequestOtp(response.body());
                    }
                    else
                    {
                        Log.i("errorBody",String.valueOf(response.errorBody()));
                        forgotPasswordView.SuccessRequestOtp(null);
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordPojo> call, Throwable t) {
                    Log.i("errorBody",String.valueOf(t.getMessage()));
                    forgotPasswordView.SuccessRequestOtp(null);
                }
            });
        }
    }
}
