/*
 * Validates the sign-up fields in a fixed order and, when all of them pass, sends the new account
 * to the server, passing the result to the SignUpView from construction. Each failed check reports
 * through its own view method and ends the chain, so the user sees one error at a time.
 */
package com.zalratra.model;

import android.util.Log;
import android.util.Patterns;

import com.zalratra.pojo.signupresponse.SignUpResponse;
import com.zalratra.presenter.SignUpPresenter;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.Constants;
import com.zalratra.view.SignUpView;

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

        // All five fields must be non-empty before any format check runs; with an empty mobile
        // number and a bad email, the view gets only EmptyField.
        if (umobile.equals("") || uName.equals("") || uEmail.equals("") || uPass.equals("") || uPassConf.equals("")) {
            signUpView.EmptyField();
        } else {

            if (!(Patterns.EMAIL_ADDRESS.matcher(uEmail).matches())) {
                signUpView.EmailPattern();
            } else if (uPass.length() < 6) {
                signUpView.PasswordLengthErr();
            } else if (!uPass.equals(uPassConf)) {
                signUpView.PasswordDoNotMatch();
            } else {

                // uPassConf is not sent, because it served only the local match check. The mobile
                // number is checked only for being non-empty.
                Call<SignUpResponse> call = RestClient.getApiClient(Constants.baseUrl).
                        getSignupResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major, Constants.Hack_api_key,
                                umobile, uName, uEmail, uPass);
                call.enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                        // Every HTTP reply, including non-2xx ones, is handed to the view.
                        // Transport failures are logged and reach the view as null.
                        signUpView.SuccessSignUp(response.body());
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
}
