/*
 * Requests a one-time password for password recovery. requestOtp first rejects an empty mobile
 * number through emptyFields. Otherwise it sends the number with both API keys and
 * Constants.MERCHANT_ID_Major, and the enqueued callback reports through SuccessRequestOtp.
 */
package com.valbenor.model;

import android.util.Log;

import com.valbenor.pojo.ForgotPassword.ForgotPasswordPojo;
import com.valbenor.presenter.ForgotPasswordPresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.Constants;
import com.valbenor.view.ForgotPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter {
    ForgotPasswordView forgotPasswordView;
    public ForgotPasswordPresenterImpl(ForgotPasswordView forgotPasswordView){
        this.forgotPasswordView =  forgotPasswordView;
    }
    @Override
    public void requestOtp(String mobile) {
        // Only the empty string is rejected here. A null mobile throws, and any non-empty text of
        // any length is sent.
        if (mobile.equals("")){
            forgotPasswordView.emptyFields();
        }
        else {
            // MERCHANT_ID_Major, not a selected merchant, identifies the merchant in this request.
            Call<ForgotPasswordPojo> res = RestClient.getApiClient(Constants.baseUrl).reqOtpForgotPassword(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,mobile);
            res.enqueue(new Callback<ForgotPasswordPojo>() {
               @Override
               public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                   // A 2xx body goes to the view. Other statuses and network failures are logged
                   // and reach it as null.
                   if (response.isSuccessful()){
                       forgotPasswordView.SuccessRequestOtp(response.body());
                   }
                   else {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                    forgotPasswordView.SuccessRequestOtp(null);
                   }
               }

               @Override
               public void onFailure(Call<ForgotPasswordPojo> call, Throwable t) {
                // t.getMessage() can be null, and String.valueOf turns it into the text "null" so
                // the log call still works.
                Log.i("errorBody", String.valueOf(t.getMessage()));
                forgotPasswordView.SuccessRequestOtp(null);
               }
           });
        }
    }
}
