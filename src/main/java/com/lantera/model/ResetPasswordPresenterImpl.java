/*
 * Validates a new password entered twice and, when the two entries match, sends it with the client
 * token to set the password. Results go to the ResetPasswordView from the constructor, and null
 * stands for any failed request.
 */
package com.lantera.model;

import android.util.Log;

import com.lantera.pojo.ForgotPassword.ForgotPasswordPojo;
import com.lantera.presenter.ResetPasswordPresenter;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.Constants;
import com.lantera.view.ResetPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {
    ResetPasswordView resetPasswordView;

    public ResetPasswordPresenterImpl(ResetPasswordView resetPasswordView) {
        this.resetPasswordView=resetPasswordView;
    }

    @Override
    public void setNewPassword(String pass_1, String pass_2, String clientToken) {
        // This check comes first because two empty strings would pass the equality test below and
        // be sent to the server.
        if (pass_1.equals("") || pass_2.equals("")){
            resetPasswordView.emptyFields();
        }else{
            // Only exact equality is tested, and no minimum length applies here, unlike sign-in
            // and sign-up. Only pass_1 is sent, since it equals pass_2 at this point.
            if (!pass_1.equals(pass_2)){
                resetPasswordView.fieldsNotMatched();
            }else {
                Call<ForgotPasswordPojo> call=RestClient.getApiClient(Constants.baseUrl).setNewPassword(Constants.API_KEY, Constants.Hack_api_key, clientToken, pass_1);
                call.enqueue(new Callback<ForgotPasswordPojo>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                        if (response.isSuccessful()) {
                            resetPasswordView.successPasswordReset(response.body());
                        }else {
                            Log.i("errorBody", String.valueOf(response.errorBody()));
                            // A non-2xx status and a network failure both reach the view as null,
                            // so the view cannot tell them apart.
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

}
