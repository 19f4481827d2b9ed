/*
 * Checks a pair of new passwords and, when they match, sends the first one with the client token
 * to the server. Every outcome that reaches the network ends in successPasswordReset, with null
 * standing for an error status or a failed call.
 */
package com.valbenor.model;

import android.util.Log;

import com.valbenor.pojo.ForgotPassword.ForgotPasswordPojo;
import com.valbenor.presenter.ResetPasswordPresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.Constants;
import com.valbenor.view.ResetPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {
    ResetPasswordView resetPasswordView;
    public ResetPasswordPresenterImpl(ResetPasswordView resetPasswordView) {
        this.resetPasswordView=resetPasswordView;
    }


    @Override
    public void setNewPassword(String password_1, String password_2, String clientToken) {
        // The empty check runs before the match check, so ("", "abc") gives emptyFields rather
        // than fieldsNotMatched. There is no minimum-length rule here.
        if(password_1.equals("") || password_2.equals("")){
            resetPasswordView.emptyFields();
        }else if(!password_1.equals(password_2)){
            resetPasswordView.fieldsNotMatched();;
        }else {
            // Only password_1 is sent, since by this point both passwords are equal.
            Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).setNewPassword(Constants.API_KEY,Constants.Hack_api_key,clientToken,password_1);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    if (response.isSuccessful()){
                        resetPasswordView.successPasswordReset(response.body());
                    }else{
                        Log.i("errorBody", String.valueOf(response.errorBody()));
                        // Null is how failure reaches the view, so successPasswordReset has to
                        // handle a null argument.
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
