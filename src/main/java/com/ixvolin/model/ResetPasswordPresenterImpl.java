/*
 * Checks two password entries and, when both are non-empty and equal, sends the first with a
 * client token to the server. Every server outcome goes to successPasswordReset: the parsed body
 * on a 2xx reply, null on an error reply or transport failure. The view must therefore tell
 * success from failure by checking for null.
 */
package com.ixvolin.model;

import android.util.Log;

import com.ixvolin.pojo.ForgotPassword.ForgotPasswordPojo;
import com.ixvolin.presenter.ResetPasswordPresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.Constants;
import com.ixvolin.view.ResetPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {
    ResetPasswordView resetPasswordView;

    public ResetPasswordPresenterImpl(ResetPasswordView resetPasswordView) {
        this.resetPasswordView = resetPasswordView;
    }

    @Override
    public void setNewPassword(String password_1,String password_2,String clientToken) {

        // Emptiness is checked before equality, so two empty fields give emptyFields, not
        // fieldsNotMatched. The comparison is exact: "abc" and "abc " do not match. No length rule
        // applies here, unlike sign-up.
        if(password_1.equals("")||password_2.equals("")){
            resetPasswordView.emptyFields();
        }
        else {
            if(!password_1.equals(password_2)){
                resetPasswordView.fieldsNotMatched();
            }
            else {
                // Only password_1 is sent; password_2 serves just for the match check.
                Call<ForgotPasswordPojo> call = RestClient.getApiClient(Constants.baseUrl).setNewPassword(Constants.API_KEY, Constants.Hack_api_key,clientToken,password_1);

                call.enqueue(new Callback<ForgotPasswordPojo>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response) {
                        // A non-2xx reply is logged and reaches the view as null.
                        if(response.isSuccessful()){
                            resetPasswordView.successPasswordReset(response.body());

                        }else{
                            Log.i("errorBody",String.valueOf(response.errorBody()));
                            resetPasswordView.successPasswordReset(null);
                        }
                    }


                    @Override
                    public void onFailure(Call<ForgotPasswordPojo> call, Throwable t) {
                        Log.i("errorBody",String.valueOf(t.getMessage()));
                        // Transport failures take the same null path as error replies.
                        resetPasswordView.successPasswordReset(null);
                    }
                });

            }
        }


    }
}
