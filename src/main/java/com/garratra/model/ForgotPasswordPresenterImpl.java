/*
 * Requests a password-reset OTP for a mobile number and reports the result to the
 * ForgotPasswordView. An empty number goes to emptyFields without a network call. Otherwise a
 * Retrofit call is enqueued with the two API keys and Constants.MERCHANT_ID_Major. Every network
 * outcome ends in SuccessRequestOtp, with a null argument for failures.
 */
package com.garratra.model;

import android.util.Log;

import com.garratra.pojo.ForgotPassword.ForgotPasswordPojo;
import com.garratra.presenter.ForgotPasswordPresenter;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.Constants;
import com.garratra.view.ForgotPasswordView;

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
        // Only the exact empty string is caught: " " is sent as is, and a null number throws here.
        if (mobile.equals("")) {
            forgotPasswordView.emptyFields();
        } else {
            // Sends MERCHANT_ID_Major, a different constant from the MERCHANT_ID used for the
            // restaurant list.
            Call<ForgotPasswordPojo> llForgotPasswordPojoCall = RestClient.getApiClient(Constants.baseUrl).reqOtpForgotPassword(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobile);
            llForgotPasswordPojoCall.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    // 2xx responses reach the view with their body. HTTP errors and network
                    // failures are logged and reach it as null.
                    if (response.isSuccessful()) {
                        forgotPasswordView.SuccessRequestOtp(response.body());
                    } else {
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
