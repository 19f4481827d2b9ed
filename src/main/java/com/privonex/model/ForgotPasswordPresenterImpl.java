/*
 * Requests a password-reset OTP for a mobile number. An empty number calls emptyFields without any
 * network call. Otherwise the request goes out under Constants.MERCHANT_ID_Major, and every
 * outcome reaches the view through SuccessRequestOtp, with null meaning the request failed.
 */
package com.privonex.model;

import android.util.Log;

import com.privonex.pojo.ForgotPassword.ForgotPasswordPojo;
import com.privonex.presenter.ForgotPasswordPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.ForgotPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter {

    ForgotPasswordView forgotPasswordView;

    public ForgotPasswordPresenterImpl(ForgotPasswordView forgotPasswordView) {
        this.forgotPasswordView = forgotPasswordView;
    }


    @Override
    public void requestOtp(String mobile) {
        // mobile must not be null. Only emptiness is checked here; unlike login, the length is not
        // checked.
        if (mobile.equals(""))
        {
            forgotPasswordView.emptyFields();
        }else
        {
            // Each call to requestOtp with a non-empty number sends a new request; nothing stops
            // repeated taps.
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).reqOtpForgotPassword(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobile);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    // 2xx responses reach the view with their body. Error responses and failures
                    // are logged and reach it as null.
                    if (response.isSuccessful())
                    forgotPasswordView.SuccessRequestOtp(response.body());
                    else
                    {
                        Log.i("errorBody", String.valueOf(response.errorBody()));
                        forgotPasswordView.SuccessRequestOtp(null);
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordPojo> call, Throwable t) {
                    Log.i("errorBody", String.valueOf(t.getMessage()));
                    forgotPasswordView.SuccessRequestOtp(null);
                }
            });
        }
    }
}
