/*
 * Checks a new password and its confirmation, then sends the password to the server for a client
 * token. setNewPassword reports empty fields first and a mismatch second. Only when both fields
 * match does it enqueue one call.
 */
package com.zalrenix.model;

import android.util.Log;

import com.zalrenix.pojo.ForgotPassword.ForgotPasswordPojo;
import com.zalrenix.presenter.ResetPasswordPresenter;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.Constants;
import com.zalrenix.view.ResetPasswordView;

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
        // Both passwords must be non-null. If either one is empty, the view gets emptyFields
        // rather than a mismatch: "" and "abc" gives emptyFields. Unlike sign-up, no minimum
        // length is enforced here.
        if (!password_1.equals("") && !password_2.equals("")) {
            if (!password_1.equals(password_2)) {
                resetPasswordView.fieldsNotMatched();
            } else {
                // Only password_1 is sent, which is enough because it has just been shown equal to
                // password_2.
                Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).setNewPassword(Constants.API_KEY, Constants.Hack_api_key, clientToken, password_1);
                call.enqueue(new Callback<ForgotPasswordPojo>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                        // Non-2xx replies and network failures are logged and reach the view as
                        // null.
                        if (response.isSuccessful()) {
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
        } else {
            resetPasswordView.emptyFields();
        }
    }
}
