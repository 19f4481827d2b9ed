/*
 * Sets a new password after local checks and sends the server's answer to the view. setNewPassword
 * rejects empty fields first, then unequal fields. Only when both checks pass does it enqueue one
 * request carrying the client token, and every outcome of that request reaches the view through
 * successPasswordReset.
 */
package com.galralor.model;

import android.util.Log;

import com.galralor.pojo.ForgotPassword.ForgotPasswordPojo;
import com.galralor.presenter.ResetPasswordPresenter;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.Constants;
import com.galralor.view.ResetPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {

    /**
     * View that receives validation errors and the reset result; assigned once in the constructor.
     */
    ResetPasswordView resetPasswordView;

    public ResetPasswordPresenterImpl(ResetPasswordView resetPasswordView) {
        this.resetPasswordView = resetPasswordView;
    }

    @Override
    public void setNewPassword(String password_1, String password_2, String clientToken) {
        // An empty field wins even when the two fields also differ: "" and "abc" give emptyFields,
        // not fieldsNotMatched.
        if (password_1.equals("")||password_2.equals("")){
            resetPasswordView.emptyFields();
        }else {
            // The comparison is case-sensitive, so "Secret1" and "secret1" count as not matching.
            if (!password_1.equals(password_2)){
                resetPasswordView.fieldsNotMatched();
            }else {
                // Only password_1 is sent, because it has already been checked to equal password_2.
                // A non-2xx reply or a network failure is logged and reaches the view as null.
                Call<ForgotPasswordPojo> call=RestClient.getApiClient(Constants.baseUrl)
                        .setNewPassword(Constants.API_KEY,Constants.Hack_api_key,clientToken,password_1);
                call.enqueue(new Callback<ForgotPasswordPojo>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                        if (response.isSuccessful()){
                            // A 2xx reply with no body also arrives as null, so the view cannot
                            // tell it apart from a failed request.
                            resetPasswordView.successPasswordReset(response.body());
                        }else {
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
    }
}
