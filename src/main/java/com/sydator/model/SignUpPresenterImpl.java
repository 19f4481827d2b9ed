/*
 * Checks the sign-up fields in a fixed order and, when all checks pass, posts them for
 * registration. Results go to the SignUpView given at construction. The checks cover empty fields,
 * a malformed email, a password shorter than six characters and a mismatched confirmation. Each
 * one stops at its own view callback, and only the first failing check is reported. Every network
 * outcome reaches SuccessSignUp.
 */
package com.sydator.model;

import android.util.Log;
import android.util.Patterns;

import com.sydator.pojo.signupresponse.SignUpResponse;
import com.sydator.presenter.SignUpPresenter;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.Constants;
import com.sydator.view.SignUpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenterImpl implements SignUpPresenter
{
    private SignUpView signUpView;
    public SignUpPresenterImpl(SignUpView signUpView) {
        this.signUpView = signUpView;
    }

    @Override
    public void GoForSignUp(String umobile, String uName, String uEmail, String uPass, String uPassConf)
    {
        if(umobile.equals("")|| uName.equals("")|| uEmail.equals("") ||
                uPass.equals("") || uPassConf.equals("")
        )
        {
            signUpView.EmptyField();
        }
        else
        {
            if (!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches())
            {
               signUpView.EmailPattern();
            }
            else
            {
                // Length is checked before the confirmation, so a 5-character password reports
                // PasswordLengthErr even when the confirmation also differs.
                if (uPass.length()<6)
                {
                    signUpView.PasswordLengthErr();
                }
                else
                {
                    if (!uPass.equals(uPassConf))
                    {
                        signUpView.PasswordDoNotMatch();
                    }
                    else
                    {
                        Call<SignUpResponse> call= RestClient.getApiClient(Constants.baseUrl)
                                .getSignupResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major, Constants.Hack_api_key,
                                umobile, uName, uEmail, uPass);
                        call.enqueue(new Callback<SignUpResponse>() {
                            @Override
                            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response)
                            {
                                // Any reply is passed on as its body. Retrofit returns a null body
                                // for non-2xx statuses, so the view must handle null here as well
                                // as after a transport failure.
                                signUpView.SuccessSignUp(response.body());
                            }

                            @Override
                            public void onFailure(Call<SignUpResponse> call, Throwable t)
                            {
                                Log.i("SignupRes_err", String.valueOf(t.getMessage()), t);
                                signUpView.SuccessSignUp(null);
                            }
                        });
                    }
                }
            }
        }
    }
}
