/*
 * Requests a password-reset OTP for a mobile number. An empty number calls emptyFields and sends
 * nothing; any other number is sent with the API keys and Constants.MERCHANT_ID_Major, and every
 * outcome ends in SuccessRequestOtp, where a null argument means no usable response.
 */
package com.jalrotor.model;

import android.util.Log;

import com.jalrotor.pojo.ForgotPassword.ForgotPasswordPojo;
import com.jalrotor.presenter.ForgotPasswordPresenter;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.Constants;
import com.jalrotor.view.ForgotPasswordView;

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

        // mobile must be non-null; only emptiness is checked here, with no length or digit check,
        // unlike the 10-character rule at login.
        if (mobile.equals("")) {
            forgotPasswordView.emptyFields();
        } else {

            // The request runs asynchronously, so requestOtp returns before the view hears the
            // result.
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).
                    reqOtpForgotPassword(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobile);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call,
                                       Response<ForgotPasswordPojo> response) {
                    // 2xx bodies reach SuccessRequestOtp. Error responses and network failures are
                    // logged and reach it as null.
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
