/*
 * Requests a one-time password for a forgotten password, once the mobile number has passed the
 * empty check. The request is sent asynchronously with the app keys and the major merchant id.
 * Every outcome of a sent request reaches the view through the single SuccessRequestOtp method.
 */
package com.ixvolin.model;

import android.util.Log;

import com.ixvolin.pojo.ForgotPassword.ForgotPasswordPojo;
import com.ixvolin.presenter.ForgotPasswordPresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.Constants;
import com.ixvolin.view.ForgotPasswordView;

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

        // Only the exact empty string is rejected. A blank " " is sent unchanged, and a null
        // mobile throws NullPointerException before any request is made.
        if (mobile.equals("")) {

            forgotPasswordView.emptyFields();

        } else {
            // The merchant id is always Constants.MERCHANT_ID_Major, not a value supplied by the
            // caller.
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).reqOtpForgotPassword(
                    Constants.API_KEY,
                    Constants.Hack_api_key,
                    Constants.MERCHANT_ID_Major,
                    mobile

            );
            // A successful HTTP response reaches the view with its body. Error bodies and network
            // failures are logged and reach it as null.
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    if (response.isSuccessful()) {
                        forgotPasswordView.SuccessRequestOtp(response.body());
                    } else {
                        Log.i("errorBody",String.valueOf(response.errorBody()));
                        // A 2xx reply without a body also arrives as null, so the view cannot tell
                        // that case from an error by the argument alone.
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
