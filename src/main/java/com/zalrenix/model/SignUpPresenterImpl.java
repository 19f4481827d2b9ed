/*
 * Validates sign-up fields and submits a new account for the merchant. GoForSignUp runs its checks
 * in a fixed order and reports only the first one that fails. When all pass, it enqueues one call
 * whose body, or null, goes to SuccessSignUp.
 */
package com.zalrenix.model;

import android.util.Log;
import android.util.Patterns;

import com.zalrenix.pojo.signupresponse.SignUpResponse;
import com.zalrenix.presenter.SignUpPresenter;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.Constants;
import com.zalrenix.view.SignUpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenterImpl implements SignUpPresenter {

    private SignUpView signUpView;

    public SignUpPresenterImpl(SignUpView signUpView) {
        this.signUpView = signUpView;
    }


    @Override
    public void GoForSignUp(String umobile, String uName, String uEmail, String uPass, String uPassConfirm) {
        // All five arguments must be non-null. The checks run in order, so input "user" with
        // password "123" gets EmailPattern, and the length error is never shown.
        if (umobile.equals("") || uName.equals("") || uEmail.equals("") || uPass.equals("") || uPassConfirm.equals("")) {
            signUpView.EmptyField();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches()) {
            signUpView.EmailPattern();
        } else if (uPass.length() < 6) {
            // The minimum is 6 characters: "12345" fails and "123456" passes.
            signUpView.PasswordLengthErr();
        } else if (!uPass.equals(uPassConfirm)) {
            // Length is checked before the match. A short password that also differs from its
            // confirmation therefore gets PasswordLengthErr.
            signUpView.PasswordDoNotMatch();
        } else {

            // Unlike the login screen, umobile is only checked for being non-empty here, not for
            // length.
            Call<SignUpResponse> call = RestClient.getApiClient(Constants.baseUrl).getSignupResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major, Constants.Hack_api_key, umobile, uName, uEmail, uPass);

            call.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {

                    // The body is passed on only for a successful response with a body; any other
                    // response reaches the view as null.
                    if (response.isSuccessful() && response.body() != null) {
                        signUpView.SuccessSignUp(response.body());
                    } else {
                        Log.i("SignupRes_err", "HTTP " + response.code());
                        signUpView.SuccessSignUp(null);
                    }

                }

                @Override
                public void onFailure(Call<SignUpResponse> call, Throwable t) {

                    Log.i("SignupRes_err", String.valueOf(t.getMessage()));
                    signUpView.SuccessSignUp(null);
                }
            });

        }

    }
}
