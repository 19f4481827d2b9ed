/*
 * Checks a new password typed twice and, if both entries match, sends it with the client token to
 * the server. It reports every outcome to ResetPasswordView.
 */
package com.talletec.model;

import android.util.Log;

import com.talletec.pojo.ForgotPassword.ForgotPasswordPojo;
import com.talletec.presenter.ResetPasswordPresenter;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.Constants;
import com.talletec.view.ResetPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter{

    ResetPasswordView resetPasswordView;
    public ResetPasswordPresenterImpl(ResetPasswordView resetPasswordView){
        this.resetPasswordView = resetPasswordView;
    }


    @Override
    public void setNewPassword(String password_1, String password_2, String clientToken) {

        // The empty check comes before the match check, so two empty fields give emptyFields, not
        // fieldsNotMatched. The comparison is exact, so "abc1" and "abc1 " count as different. No
        // length rule applies here.
        if(password_1.equals("") || password_2.equals(""))
        {
            resetPasswordView.emptyFields();
        }
        else if(!password_1.equals(password_2)){
            resetPasswordView.fieldsNotMatched();
        }
        else {
            // Only password_1 is sent, because the check above guarantees it equals password_2.
            Call<ForgotPasswordPojo> call  = RestClient.getApiClient(Constants.baseUrl)
                    .setNewPassword(Constants.API_KEY,Constants.Hack_api_key,clientToken,password_1);
            call.enqueue(new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                    if(response.isSuccessful())
                        resetPasswordView.successPasswordReset(response.body());
                    else {
                        Log.i("errorBody", String.valueOf(response.errorBody()));
                        // successPasswordReset is the only result callback. It gets the body on a
                        // 2xx status and null on an HTTP error or transport failure, so the view
                        // must treat null as failure.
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
