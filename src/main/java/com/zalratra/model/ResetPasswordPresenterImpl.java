/*
 * Validates a new password entered twice and, when both entries agree, sends it to the server with
 * the client token. Every outcome is reported to the ResetPasswordView given at construction. The
 * local checks come first, so the network is reached only for two equal, non-empty values.
 */
package com.zalratra.model;

import android.util.Log;

import com.zalratra.pojo.ForgotPassword.ForgotPasswordPojo;
import com.zalratra.presenter.ResetPasswordPresenter;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.Constants;
import com.zalratra.view.ResetPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {

    ResetPasswordView resetPasswordView;

    public ResetPasswordPresenterImpl(ResetPasswordView resetPasswordView) {
        this.resetPasswordView = resetPasswordView;
    }

    @Override
    public void setNewPassword(String password_1, String password_2, String clientToken) {


        // Emptiness is checked before the match, so "abc" with "" gives emptyFields, while "abc"
        // with "abd" gives fieldsNotMatched.
        if (password_1.equals("") || password_2.equals("")) {
            resetPasswordView.emptyFields();
        } else if (!password_1.equals(password_2)) {
            resetPasswordView.fieldsNotMatched();
        } else {

            // Only password_1 is sent, since reaching this branch means it equals password_2.
            // successPasswordReset is the single outcome callback, so the view must treat a null
            // argument as a failure.
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).
                    setNewPassword(Constants.API_KEY, Constants.Hack_api_key, clientToken, password_1);

            // Non-2xx replies and transport failures are logged and reach the view as null.
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    if (response.isSuccessful()) {
                        resetPasswordView.successPasswordReset(response.body());
                    } else {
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
