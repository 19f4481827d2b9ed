/*
 * Requests a password-reset OTP for a mobile number under Constants.MERCHANT_ID_Major. An empty
 * number stops early with emptyFields and sends nothing. Any other number ends in exactly one
 * SuccessRequestOtp call, so the view must handle both a real body and null.
 */
package com.galdero.model;

import android.util.Log;

import com.galdero.pojo.ForgotPassword.ForgotPasswordPojo;
import com.galdero.presenter.ForgotPasswordPresenter;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.Constants;
import com.galdero.view.ForgotPasswordView;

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
        // mobile must be non-null. Only the exact empty string is rejected, so whitespace or short
        // numbers go to the server unchecked.
        if (mobile.equals("")) {
            forgotPasswordView.emptyFields();
        } else {
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).reqOtpForgotPassword(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobile);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    // Error statuses and failures are logged and reach the view as null.
                    if (response.isSuccessful()) {
                        // A 2xx status can still carry a null body, so null here does not always
                        // mean an error status.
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
