/*
 * Sets a new password for a client token after local checks and reports to the ResetPasswordView
 * given at construction. setNewPassword sends a request only when both fields are non-empty and
 * equal. Empty input gives emptyFields, and a mismatch gives fieldsNotMatched. Every network
 * outcome ends in successPasswordReset, so that callback alone decides success or failure.
 */
package com.sydator.model;

import android.util.Log;

import com.sydator.pojo.ForgotPassword.ForgotPasswordPojo;
import com.sydator.presenter.ResetPasswordPresenter;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.Constants;
import com.sydator.view.ResetPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {

    ResetPasswordView resetPasswordView;
    public ResetPasswordPresenterImpl(ResetPasswordView resetPasswordView) {
        this.resetPasswordView = resetPasswordView;
    }

    @Override
    public void setNewPassword(String password_1, String password_2, String clientToken)
    {
        // Emptiness is checked before equality, so two empty fields report emptyFields rather than
        // a mismatch. Both arguments must be non-null.
        if(!password_1.equals("") && !password_2.equals(""))
        {
            if(!password_1.equals(password_2))
            {
                resetPasswordView.fieldsNotMatched();
            }
            else
            {
                // Only password_1 is sent. At this point it equals password_2.
                Call<ForgotPasswordPojo> call=RestClient.getApiClient(Constants.baseUrl)
                        .setNewPassword(Constants.API_KEY,Constants.Hack_api_key,clientToken,password_1);
                call.enqueue(new Callback<ForgotPasswordPojo>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response)
                    {
                        // Non-2xx replies and transport failures are logged and reach the view as
                        // null.
                        if(response.isSuccessful())
                        {
                            resetPasswordView.successPasswordReset(response.body());
                        }
                        else
                        {
                            Log.i("errorBody",String.valueOf(response.errorBody()));
                            resetPasswordView.successPasswordReset(null);
                        }

                    }

                    @Override
                    public void onFailure(Call<ForgotPasswordPojo> call, Throwable t) {
                        Log.i("errorBody",String.valueOf(t.getMessage()));
                        resetPasswordView.successPasswordReset(null);
                    }
                });
            }
        }
        else
        {
            resetPasswordView.emptyFields();
        }
    }
}
