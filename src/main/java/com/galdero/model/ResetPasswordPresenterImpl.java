/*
 * Checks two new-password entries and, if they pass, sends the new password with a client token to
 * the server, then reports to the view. Validation runs in order: an empty field first, then a
 * mismatch; the request is enqueued only when both checks pass. Every outcome of the request ends
 * in successPasswordReset. That callback gets the body on a 2xx status and null otherwise, so the
 * view must tell success from failure by the argument.
 */
package com.galdero.model;

import android.util.Log;

import com.galdero.pojo.ForgotPassword.ForgotPasswordPojo;
import com.galdero.presenter.ResetPasswordPresenter;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.Constants;
import com.galdero.view.ResetPasswordView;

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

        // An empty field outranks a mismatch: "" with "abc" reports emptyFields, not
        // fieldsNotMatched. Unlike sign-in and sign-up, no minimum length is checked here.
        if (password_1.equals("")||password_2.equals("")){
        resetPasswordView.emptyFields();
        }
        else if (!password_1.equals(password_2)){
            resetPasswordView.fieldsNotMatched();
        }
        else {
            // Only password_1 is sent, since it equals password_2 at this point.
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl)
                    .setNewPassword(Constants.API_KEY, Constants.Hack_api_key, clientToken, password_1);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {

                    // A non-2xx status is logged and reaches the view as null, as a network failure
                    // does.
                    if (response.isSuccessful()){
                        resetPasswordView.successPasswordReset(response.body());
                    }
                    else {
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
