/*
 * Checks a sign-up form and submits it, reporting each failed check and the server result to the
 * sign-up view. GoForSignUp checks the fields in a fixed order and enqueues a request only when
 * all checks pass. Any server response reaches SuccessSignUp, and a network failure passes null.
 */
package com.jalrotor.model;

import android.util.Log;
import android.util.Patterns;

import com.jalrotor.pojo.signupresponse.SignUpResponse;
import com.jalrotor.presenter.SignUpPresenter;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.Constants;
import com.jalrotor.view.SignUpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenterImpl implements SignUpPresenter {
    private SignUpView signUpView;

    public SignUpPresenterImpl(SignUpView signUpView) {
        this.signUpView = signUpView;
    }

    @Override
    public void GoForSignUp(String umobile, String uName, String uEmail, String uPass, String uPassConf) {
        // Checks run in order: empty fields, email format, password length, then confirmation
        // match. Only the first failure is reported, so a short password that also mismatches
        // gives PasswordLengthErr.
        if (umobile.equals("") || uName.equals("") || uEmail.equals("") || uPass.equals("") || uPassConf.equals("")) {
            signUpView.EmptyField();
        } else {
            // Patterns.EMAIL_ADDRESS is Android's built-in email address pattern.
            if (!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches()) {
                signUpView.EmailPattern();
            } else {
                if ((uPass.length() < 6)) {
                    signUpView.PasswordLengthErr();
                } else {
                    if (!uPass.equals(uPassConf)) {
                        signUpView.PasswordDoNotMatch();
                    } else {
                        Call<SignUpResponse> call = RestClient.getApiClient(Constants.baseUrl).getSignupResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major, Constants.Hack_api_key, umobile, uName, uEmail, uPass);
                        call.enqueue(new Callback<SignUpResponse>() {
                            @Override
                            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                                // The body is null on an error status, so the view gets null in
                                // that case too.
                                signUpView.SuccessSignUp(response.body());
                            }

                            @Override
                            public void onFailure(Call<SignUpResponse> call, Throwable t) {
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
