/*
 * Asks the server to send a one-time password for a forgotten password, keyed by phone number and
 * Constants.MERCHANT_ID_Major. An empty number stops at the view's emptyFields without any
 * request. Otherwise the asynchronous result always ends in SuccessRequestOtp.
 */
package com.galralor.model;

import android.util.Log;

import com.galralor.pojo.ForgotPassword.ForgotPasswordPojo;
import com.galralor.presenter.ForgotPasswordPresenter;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.Constants;
import com.galralor.view.ForgotPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter {
    ForgotPasswordView forgotPasswordView;

    public ForgotPasswordPresenterImpl(ForgotPasswordView forgotPasswordView) {
        this.forgotPasswordView = forgotPasswordView;
    }

    @Override
    public void requestOtp(String phoneNumber) {
        // Requires a non-null number. Only the empty string is rejected, so a blank or short
        // number is still sent.
        if (phoneNumber.equals(""))
            forgotPasswordView.emptyFields();
        else {
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).reqOtpForgotPassword(Constants.API_KEY,
                    Constants.Hack_api_key, Constants.MERCHANT_ID_Major, phoneNumber);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    // The view gets the body on 2xx responses. Every other outcome is logged and
                    // reaches it as null.
                    if (response.isSuccessful())
                        forgotPasswordView.SuccessRequestOtp(response.body());
                    else {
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
