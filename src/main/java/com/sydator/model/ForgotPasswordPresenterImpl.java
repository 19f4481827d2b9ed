/*
 * Requests a password-reset OTP for a mobile number. An empty number stops locally with
 * emptyFields. Any other value is sent with the major merchant id from Constants. The view's
 * SuccessRequestOtp then gets either the body or null, so it must treat null as a failure.
 */
package com.sydator.model;

import android.util.Log;

import com.sydator.pojo.ForgotPassword.ForgotPasswordPojo;
import com.sydator.presenter.ForgotPasswordPresenter;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.Constants;
import com.sydator.view.ForgotPasswordView;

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
        // Only the empty string is rejected here. Spaces or a short number are sent as given, and
        // a null number would throw.
        if (mobile.equals("")) {
            forgotPasswordView.emptyFields();
        } else {
            // The request is built only in this branch, so an empty number never reaches the
            // network.
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl)
                    .reqOtpForgotPassword(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobile);

            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    // Successful responses reach the view with their body; errors and failures are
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
