/*
 * Validates a new password pair and, when it passes, sends it with the client token to the server,
 * reporting the result to the reset password view. The checks run in order: an empty field, then a
 * mismatch, and only then the queued Retrofit call.
 */
package com.privonex.model;

import android.util.Log;

import com.privonex.pojo.ForgotPassword.ForgotPasswordPojo;
import com.privonex.presenter.ResetPasswordPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.ResetPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {
    ResetPasswordView resetPasswordView;

    public ResetPasswordPresenterImpl(ResetPasswordView resetPasswordView) {
        this.resetPasswordView=resetPasswordView;
    }

    @Override
    public void setNewPassword(String password_1, String password_2,String clientToken) {

        // Emptiness is tested before equality, so two empty fields give emptyFields instead of
        // passing the match check.
        if(password_1.equals("")||password_2.equals(""))
        {
            resetPasswordView.emptyFields();
        }

        else if(!password_1.equals(password_2))
        {
            resetPasswordView.fieldsNotMatched();
        }

        else{
            // Only password_1 is sent, because the branch above has already shown it equals
            // password_2; clientToken goes along with it.
            Call<ForgotPasswordPojo> call=RestClient.getApiClient(Constants.baseUrl).setNewPassword(Constants.API_KEY,Constants.Hack_api_key,clientToken,password_1);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    // 2xx responses reach the view with their body; other statuses and transport
                    // failures are logged and reach it as null.
                    if(response.isSuccessful()){
                        resetPasswordView.successPasswordReset(response.body());
                    }else{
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
