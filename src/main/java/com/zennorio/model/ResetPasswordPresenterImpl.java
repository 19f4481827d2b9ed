/*
 * Checks two entries of a new password locally and, if they agree, sends the first one with a
 * client token to the set-new-password endpoint. Every outcome of that call ends in
 * successPasswordReset on the ResetPasswordView, and a null argument there means the reset did not
 * succeed.
 */
package com.zennorio.model;

import android.util.Log;

import com.zennorio.pojo.ForgotPassword.ForgotPasswordPojo;
import com.zennorio.presenter.ResetPasswordPresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.Constants;
import com.zennorio.view.ResetPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {
    ResetPasswordView resetPasswordView;
    public ResetPasswordPresenterImpl(ResetPasswordView resetPasswordView) {
        this.resetPasswordView=resetPasswordView;
    }

    /**
     * Empty checks come before the match check, so "" and "abc" report emptyFields rather than
     * fieldsNotMatched. No minimum length applies here, unlike sign-up.
     */
    @Override
    public void setNewPassword(String password_1, String password_2, String clientToken) {
        if (password_1.equals("") || password_2.equals("")){
                resetPasswordView.emptyFields();
        }else if (!password_1.equals(password_2)){
            resetPasswordView.fieldsNotMatched();
        }else {
            Call<ForgotPasswordPojo> call= RestClient.getApiClient(Constants.baseUrl).setNewPassword(Constants.API_KEY,Constants.Hack_api_key,clientToken,password_1);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    if (response.isSuccessful()){
                        resetPasswordView.successPasswordReset(response.body());
                    }else{
                        Log.i("errorBody", String.valueOf(response.errorBody()));
                        // An HTTP error status is reported exactly like a network failure, as
                        // null.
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
