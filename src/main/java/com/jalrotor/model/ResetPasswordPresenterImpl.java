/*
 * Checks and submits a new password for a client token, reporting to the reset password view.
 * setNewPassword rejects empty fields, then mismatched fields, before it enqueues the request.
 * Every request outcome ends in successPasswordReset: the body on a successful status, and null on
 * an error status or a network failure.
 */
package com.jalrotor.model;

import android.util.Log;

import com.jalrotor.pojo.ForgotPassword.ForgotPasswordPojo;
import com.jalrotor.presenter.ResetPasswordPresenter;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.Constants;
import com.jalrotor.view.ResetPasswordView;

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
        // Both fields are checked for emptiness before they are compared, so "" and "abc" report
        // empty fields rather than a mismatch.
        if (password_1.equals("") || password_2.equals("")) {
            resetPasswordView.emptyFields();
        } else {
            if (!password_1.equals(password_2)) {
                resetPasswordView.fieldsNotMatched();
            } else {
                // Only password_1 is sent; after the equality check it equals password_2.
                Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).setNewPassword(Constants.API_KEY, Constants.Hack_api_key, clientToken, password_1);
                call.enqueue(new Callback<ForgotPasswordPojo>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                        if (response.isSuccessful()) {
                            resetPasswordView.successPasswordReset(response.body());
                        } else {
                            // An error status is logged and reported as null, like a network
                            // failure, so the view cannot tell the two apart.
                            Log.i("errorBody", String.valueOf(response.errorBody()));
                            resetPasswordView.successPasswordReset(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ForgotPasswordPojo> call, Throwable t) {
                        // A network failure is logged and reaches the view as null.
                        Log.i("errorBody", String.valueOf(t.getMessage()));
                        resetPasswordView.successPasswordReset(null);
                    }
                });
            }
        }
    }
}
