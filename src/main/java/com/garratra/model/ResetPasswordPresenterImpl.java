/*
 * Checks two new-password entries and, if they are non-empty and equal, sends the first one with
 * the given token to the server. Results go to the ResetPasswordView given at construction. The
 * view receives the reply body on a 2xx status, and null on any other status or on a network
 * failure. As a result, successPasswordReset is the only outcome callback after the request
 * starts.
 */
package com.garratra.model;

import android.util.Log;

import com.garratra.pojo.ForgotPassword.ForgotPasswordPojo;
import com.garratra.presenter.ResetPasswordPresenter;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.Constants;
import com.garratra.view.ResetPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {
    ResetPasswordView resetPasswordView;
    public ResetPasswordPresenterImpl(ResetPasswordView resetPasswordView) {
        this.resetPasswordView = resetPasswordView;
    }

    @Override
    public void setNewPassword(String pass1, String pass2, String token) {
        // Either field being empty reports emptyFields before the match test. There is no length
        // rule here, so "a" and "a" would be sent.
        if (pass1.equals("") || pass2.equals("")){
            resetPasswordView.emptyFields();
        }
        else if (!pass1.equals(pass2)){
            // Example: "secret1" and "Secret1" differ in case and report fieldsNotMatched.
            resetPasswordView.fieldsNotMatched();
        }
        else {
            // Only pass1 is sent, and at this point it equals pass2.
            Call<ForgotPasswordPojo> setNewPassword = RestClient.getApiClient(Constants.baseUrl).setNewPassword(Constants.API_KEY,Constants.Hack_api_key,token,pass1);
            setNewPassword.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    // Non-2xx responses and network failures are logged and reach the view as null.
                    if (response.isSuccessful())
                        resetPasswordView.successPasswordReset(response.body());
                    else {
                        Log.i("errorBody", String.valueOf(response.errorBody()));
                        resetPasswordView.successPasswordReset(null);

                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordPojo> call, Throwable t) {
                    Log.i("errorBody", String.valueOf(t.getMessage()));
                    resetPasswordView.successPasswordReset(null);

                }
            });
        }
    }
}
