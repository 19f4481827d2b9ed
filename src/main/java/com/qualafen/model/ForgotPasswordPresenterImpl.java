/*
 * Presenter that requests a one-time password for a forgotten password, keyed by mobile number. An
 * empty number is rejected locally through emptyFields, with no network call. Any other value is
 * sent with both API keys and Constants.MERCHANT_ID_Major. Every outcome of a sent request ends in
 * SuccessRequestOtp, so the view has to treat a null argument as a failure.
 */
package com.qualafen.model;

import android.util.Log;

import com.qualafen.pojo.ForgotPassword.ForgotPasswordPojo;
import com.qualafen.presenter.ForgotPasswordPresenter;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.Constants;
import com.qualafen.view.ForgotPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter {
    ForgotPasswordView forgotPasswordView;

    public ForgotPasswordPresenterImpl(ForgotPasswordView forgotPasswordView) {
        this.forgotPasswordView=forgotPasswordView;
    }

    @Override
    public void requestOtp(String mobileNumber) {
        // Only the exact empty string is rejected here. A blank such as " " or a short number is
        // sent to the server, and a null number throws on this call.
        if (mobileNumber.equals("")){
            forgotPasswordView.emptyFields();
        }else {
            // Uses MERCHANT_ID_Major, not MERCHANT_ID, as the merchant for this request.
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).reqOtpForgotPassword(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobileNumber);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    // Successful responses reach the view with their body. Error bodies and network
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
