/*
 * Checks two password entries and, when they agree, sends the new password to the backend with a
 * client token. Empty fields are reported first, then a mismatch, so only a matching non-empty
 * pair is sent. Every outcome of the request reaches ResetPasswordView through
 * successPasswordReset: the body on a 2xx reply, and null otherwise.
 */
package com.fenbefen.model;

import android.util.Log;

import com.fenbefen.pojo.ForgotPassword.ForgotPasswordPojo;
import com.fenbefen.presenter.ResetPasswordPresenter;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.Constants;
import com.fenbefen.view.ResetPasswordView;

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
        // Either field being empty stops here, so "" against "abc" is reported as empty rather
        // than as a mismatch.
        if (password_1.equals("")|| password_2.equals("")){
            resetPasswordView.emptyFields();
        }
        else if (!password_1.equals(password_2)){
            resetPasswordView.fieldsNotMatched();
        }else{
            // Only password_1 is sent, since the check above guarantees it equals password_2.
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).setNewPassword(Constants.API_KEY, Constants.Hack_api_key, clientToken, password_1);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    if (response.isSuccessful()){

                        resetPasswordView.successPasswordReset(response.body());

                    }else {
                        Log.i("errorBody", String.valueOf(response.errorBody()));
                        // null tells the view the reset failed on a non-2xx status, the same
                        // signal used for a network failure.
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
