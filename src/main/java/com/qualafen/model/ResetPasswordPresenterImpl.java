/*
 * Sets a new password after a forgot-password flow, validating the two entries on the device
 * before asking the server. setNewPassword reports empty fields, mismatched entries or the server
 * outcome to a ResetPasswordView, and sends clientToken along with the chosen password.
 */
package com.qualafen.model;

import android.util.Log;

import com.qualafen.pojo.ForgotPassword.ForgotPasswordPojo;
import com.qualafen.presenter.ResetPasswordPresenter;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.Constants;
import com.qualafen.view.ResetPasswordView;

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
        // The checks run in order, empty first and then mismatch. Example: "" and "abc" give
        // emptyFields, while "abc" and "abd" give fieldsNotMatched. No minimum length is enforced
        // here, unlike sign-up.
        if (password_1.equals("")||password_2.equals("")){
            resetPasswordView.emptyFields();
        }else {
            if (!password_1.equals(password_2)){
                resetPasswordView.fieldsNotMatched();
            }else {
                // Only password_1 is sent; reaching this branch means it equals password_2.
                Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).setNewPassword(Constants.API_KEY,Constants.Hack_api_key,clientToken,password_1);
                call.enqueue(new Callback<ForgotPasswordPojo>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                        if (response.isSuccessful()){
                            resetPasswordView.successPasswordReset(response.body());
                        }else {
                            Log.i("errorBody", String.valueOf(response.errorBody()));
                            // A non-2xx response and a network failure both pass null to
                            // successPasswordReset, so the view treats null as failure; a 2xx body
                            // is passed through as it is.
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
