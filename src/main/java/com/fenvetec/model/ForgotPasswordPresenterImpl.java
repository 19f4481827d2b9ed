/*
 * Asks the server to send a password-reset OTP to a mobile number under
 * Constants.MERCHANT_ID_Major. An empty number makes the view run emptyFields and sends nothing.
 * Any other value, whatever its length or format, is sent, and the result always returns through
 * SuccessRequestOtp.
 */
package com.fenvetec.model;

import android.util.Log;

import com.fenvetec.pojo.ForgotPassword.ForgotPasswordPojo;
import com.fenvetec.presenter.ForgotPasswordPresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.Constants;
import com.fenvetec.view.ForgotPasswordView;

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

        // Only the empty string is caught here; a blank or short number still goes to the server.
        if(mobile.equals("")){
            forgotPasswordView.emptyFields();
        }else {

            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).reqOtpForgotPassword(Constants.API_KEY,
                    Constants.Hack_api_key,Constants.MERCHANT_ID_Major , mobile);

            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {

                    // A successful response reaches the view with its body. Error responses and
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
