/*
 * Asks the server to send a one-time password for a forgotten password, keyed by mobile number.
 * Input is checked first: an empty number is reported to the ForgotPasswordView without any
 * network call. Otherwise an asynchronous Retrofit request is sent, and its outcome reaches the
 * view through SuccessRequestOtp, with null meaning failure.
 */
package com.lantera.model;

import android.util.Log;

import com.lantera.pojo.ForgotPassword.ForgotPasswordPojo;
import com.lantera.presenter.ForgotPasswordPresenter;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.Constants;
import com.lantera.view.ForgotPasswordView;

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
        // Only the empty string is rejected here; a null mobile would throw from equals, and blank
        // or malformed numbers are sent as they are.
        if (mobile.equals("")) {

            forgotPasswordView.emptyFields();


        } else {


            // The request uses Constants.MERCHANT_ID_Major rather than Constants.MERCHANT_ID.
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).
                    reqOtpForgotPassword(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobile);


            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call,
                                       Response<ForgotPasswordPojo> response) {
                    // 2xx responses reach SuccessRequestOtp with their body. HTTP errors and
                    // network failures are logged and reach it as null.
                    if (response.isSuccessful()) {

                        forgotPasswordView.SuccessRequestOtp(response.body());

                    } else {
                        Log.i("errorBody", String.valueOf(response.errorBody()));
                        forgotPasswordView.SuccessRequestOtp(null);
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordPojo> call, Throwable t) {
                    // A network failure is logged with its message and reported as null, the same
                    // as an HTTP error.
                    Log.i("errorBody", String.valueOf(t.getMessage()));
                    forgotPasswordView.SuccessRequestOtp(null);
                }
            });
        }
    }
}
