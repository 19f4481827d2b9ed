/*
 * Requests a password-reset OTP for a mobile number under Constants.MERCHANT_ID_Major. An empty
 * number goes straight to emptyFields with no network call. Every request that is sent ends in
 * SuccessRequestOtp, with null meaning it failed.
 */
package com.fenbefen.model;

import android.util.Log;

import com.fenbefen.pojo.ForgotPassword.ForgotPasswordPojo;
import com.fenbefen.presenter.ForgotPasswordPresenter;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.Constants;
import com.fenbefen.view.ForgotPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter {

    ForgotPasswordView forgotPasswordView;
    public ForgotPasswordPresenterImpl(ForgotPasswordView forgotPasswordView) {
        this.forgotPasswordView = forgotPasswordView;
    }

    @Override
    public void requestOtp(final String mobile) {
        // mobile must be non-null. Only the exact empty string is caught, so a number of only
        // spaces is still sent.
        if(mobile.equals("")){
            forgotPasswordView.emptyFields();
        }else{
            // Uses the fixed MERCHANT_ID_Major constant, not a merchant chosen and stored in
            // preferences.
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).reqOtpForgotPassword(Constants.API_KEY, Constants.Hack_api_key,  Constants.MERCHANT_ID_Major, mobile);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    // Non-2xx replies and failures are logged and reach the view as null.
                    if(response.isSuccessful()){
                        forgotPasswordView.SuccessRequestOtp(response.body());
                    }else {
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
