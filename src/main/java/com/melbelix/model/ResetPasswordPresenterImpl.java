/*
 * Validates a new password typed twice and, when it passes, sends it with the client token to the
 * server, reporting the result to the reset-password view. All validation happens before any
 * request, so the network is used only for two equal, non-empty strings.
 */
package com.melbelix.model;

import android.util.Log;

import com.melbelix.pojo.ForgotPassword.ForgotPasswordPojo;
import com.melbelix.presenter.ResetPasswordPresenter;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.Constants;
import com.melbelix.view.ResetPasswordView;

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

        // Both fields must be non-empty before they are compared. Example: "abc" with "" gives
        // emptyFields, and "abc" with "abd" gives fieldsNotMatched. No minimum length applies
        // here, unlike sign-in and sign-up.
        if(!password_1.equals("") && !password_2.equals(""))
        {
            if(!password_1.equals(password_2))
            {
                resetPasswordView.fieldsNotMatched();
            }
            else
            {
                // Only password_1 is sent, since this branch is reached only when it equals
                // password_2.
                Call<ForgotPasswordPojo> forgotPasswordPojoCall = RestClient.getApiClient(Constants.baseUrl).
                        setNewPassword(Constants.API_KEY,Constants.Hack_api_key,clientToken,password_1);
                forgotPasswordPojoCall.enqueue(new Callback<ForgotPasswordPojo>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                        // Non-2xx responses and transport failures are logged and reach the view as
                        // null.
                        if(response.isSuccessful()){
                        resetPasswordView.successPasswordReset(response.body());
                        }else
                        {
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
        else
        {
            resetPasswordView.emptyFields();
        }
    }
}
