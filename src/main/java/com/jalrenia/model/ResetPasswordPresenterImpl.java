/*
 * Validates a new password typed twice and, when valid, sends it with a client token to the
 * server. Results go to the ResetPasswordView held from construction. Empty or mismatched input is
 * answered at once by a view method. A valid pair is answered later through successPasswordReset,
 * which receives the body on a 2xx status and null otherwise.
 */
package com.jalrenia.model;

import android.util.Log;

import com.jalrenia.pojo.ForgotPassword.ForgotPasswordPojo;
import com.jalrenia.presenter.ResetPasswordPresenter;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.Constants;
import com.jalrenia.view.ResetPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter
{
    ResetPasswordView resetPasswordView;

    public ResetPasswordPresenterImpl(ResetPasswordView resetPasswordView)
    {
        this.resetPasswordView=resetPasswordView;
    }

    /**
     * The empty checks run before the match check, so "" and "abc" reports emptyFields, not
     * fieldsNotMatched. Both passwords must be non-null because equals is called on them.
     */
    @Override
    public void setNewPassword(String password_1, String password_2, String clientToken)
    {
        if (password_1.equals("") || password_2.equals(""))
        {
            resetPasswordView.emptyFields();
        }
        else
            {
            // The comparison is exact and case-sensitive, so "Abc123" against "abc123" reports
            // fieldsNotMatched and sends nothing.
            if(!password_1.equals(password_2))
            {
                resetPasswordView.fieldsNotMatched();
            }
            else
            {
                // Only password_1 is sent, since at this point it equals password_2. clientToken
                // goes along with the two Constants keys.
                Call<ForgotPasswordPojo> call =
                        RestClient.getApiClient(Constants.baseUrl).
                                setNewPassword(Constants.API_KEY,Constants.Hack_api_key,clientToken, password_1);
                call.enqueue(new Callback<ForgotPasswordPojo>() {
                                 @Override
                                 public void onResponse(Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response)
                                 {
                                     // A 2xx response goes to the view. Other statuses and
                                     // transport failures are logged and reach the view as null.
                                     if (response.isSuccessful())
                                     {
                                         resetPasswordView.successPasswordReset(response.body());
                                     }
                                     else
                                     {
                                         Log.i("errorBody", String.valueOf(response.errorBody()));
                                         resetPasswordView.successPasswordReset(null);
                                     }
                                 }

                                 @Override
                                 public void onFailure(Call<ForgotPasswordPojo> call, Throwable t)
                                 {
                                     Log.i("errorBody", String.valueOf(t.getMessage()));
                                     resetPasswordView.successPasswordReset(null);
                                 }
                             }
                );
            }
        }
    }
}
