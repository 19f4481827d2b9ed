/*
 * Validates a new password entered twice and, when both entries agree, sends it with the client
 * token to set the password. The outcome reaches the reset password view asynchronously.
 */
package com.fenvetec.model;

import android.util.Log;

import com.fenvetec.pojo.ForgotPassword.ForgotPasswordPojo;
import com.fenvetec.presenter.ResetPasswordPresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.Constants;
import com.fenvetec.view.ResetPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {

    ResetPasswordView resetPasswordView;

    public ResetPasswordPresenterImpl(ResetPasswordView resetPasswordView) {
        this.resetPasswordView = resetPasswordView;
    }

    @Override
    public void setNewPassword(String password_1, String password_2,String clientToken) {

        // Both strings must be non-null. Emptiness is checked first, so a single empty field
        // reports emptyFields even when the two entries also differ.
        if (password_1.equals("")||password_2.equals("")){
            resetPasswordView.emptyFields();
        }else if (!password_1.equals(password_2)){
            resetPasswordView.fieldsNotMatched();

        }else {
               // Only password_1 is sent, which is enough because this branch runs only when both
               // entries are equal.
               Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).setNewPassword(Constants.API_KEY,Constants.Hack_api_key,clientToken,password_1);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    if (response.isSuccessful()){
                        // The body of a 2xx response is passed on exactly as received.
                        resetPasswordView.successPasswordReset(response.body());
                    }else {
                        // Non-2xx responses and failures are logged and reach the view as null.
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
