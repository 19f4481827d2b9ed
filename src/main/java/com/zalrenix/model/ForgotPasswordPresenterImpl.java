/*
 * Requests a password-reset OTP for a mobile number and reports the outcome to ForgotPasswordView.
 * An empty number is rejected locally through emptyFields, and no request is sent. Any other
 * number goes to the API with the app keys and Constants.MERCHANT_ID_Major, not a merchant picked
 * by the user. The request runs asynchronously, and every outcome ends in SuccessRequestOtp, so
 * the view gets exactly one callback per request.
 */
package com.zalrenix.model;

import android.util.Log;

import com.zalrenix.pojo.ForgotPassword.ForgotPasswordPojo;
import com.zalrenix.presenter.ForgotPasswordPresenter;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.Constants;
import com.zalrenix.view.ForgotPasswordView;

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
        // Only the exact empty string is caught here. A number of blank spaces is sent to the
        // server as it is.
        if (mobile.equals("")) {
            forgotPasswordView.emptyFields();
        } else {
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).reqOtpForgotPassword(
                    Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobile);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    // A successful response reaches the view with its body. Error statuses and
                    // failures are logged and reach it as null.
                    if(response.isSuccessful()){
                        forgotPasswordView.SuccessRequestOtp(response.body());
                    }else{
                        Log.i("errorBody", String.valueOf(response.errorBody()));
                        forgotPasswordView.SuccessRequestOtp(null);
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordPojo> call, Throwable t) {

                    // The failure message is logged before the view is told, so the cause stays
                    // visible even though the view receives only null.
                    Log.i("errorBody", String.valueOf(t.getMessage()));
                    forgotPasswordView.SuccessRequestOtp(null);
                }
            });
        }
    }
}
