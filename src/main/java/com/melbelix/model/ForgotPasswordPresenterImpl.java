/*
 * Requests a one-time password by mobile number for a password reset and reports to a
 * ForgotPasswordView. An empty number is rejected locally through emptyFields, and no request is
 * made. Otherwise the number is sent with the API keys and the major merchant id, and the result
 * comes back through SuccessRequestOtp, where null means the request did not succeed.
 */
package com.melbelix.model;

import android.util.Log;

import com.melbelix.pojo.ForgotPassword.ForgotPasswordPojo;
import com.melbelix.presenter.ForgotPasswordPresenter;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.Constants;
import com.melbelix.view.ForgotPasswordView;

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

        // mobile must not be null. Only the empty string is rejected, so a number of any length,
        // or only spaces, is sent to the server.
        if (mobile.equals("")) {
            forgotPasswordView.emptyFields();
        } else {
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).reqOtpForgotPassword(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobile);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    // Error bodies and network failures are logged and reach the view as null.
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
