/*
 * Asks the server to send a password-reset OTP to a mobile number and reports back to a
 * ForgotPasswordView. requestOtp checks the input first and enqueues the request only when it is
 * non-empty. Each request then ends in one SuccessRequestOtp call, whose argument is the response
 * body on success and null otherwise, so null is the view's failure signal.
 */
package com.talletec.model;

import android.util.Log;

import com.talletec.pojo.ForgotPassword.ForgotPasswordPojo;
import com.talletec.presenter.ForgotPasswordPresenter;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.Constants;
import com.talletec.view.ForgotPasswordView;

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


        // mobile must be non-null; an empty string calls emptyFields and sends nothing. Any other
        // length is sent as given, unlike the ten-character check in LoginRegisterPersenterImpl.
        if (mobile.equals("")){
            forgotPasswordView.emptyFields();
        }else {

            // The merchant id sent is Constants.MERCHANT_ID_Major, the same one both login flows
            // use.
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl)
                    .reqOtpForgotPassword(Constants.API_KEY,Constants.Hack_api_key,
                            Constants.MERCHANT_ID_Major,
                            mobile);

            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    // 2xx responses reach the view with their body; error statuses and network
                    // failures are logged and reach it as null.
                    if (response.isSuccessful()){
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
