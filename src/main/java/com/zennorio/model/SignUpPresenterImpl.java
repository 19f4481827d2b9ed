/*
 * Checks sign-up form input in a fixed order and, when every check passes, sends the mobile
 * number, name, email and password to the sign-up endpoint. Each failed check calls its own
 * SignUpView method and makes no request. The network result always arrives through SuccessSignUp.
 */
package com.zennorio.model;

import android.util.Log;
import android.util.Patterns;

import com.zennorio.pojo.signupresponse.SignUpResponse;
import com.zennorio.presenter.SignUpPresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.Constants;
import com.zennorio.view.SignUpView;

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
        if (umobile.equals("") || uName.equals("") || uEmail.equals("") || uPass.equals("") || uPassConf.equals("")) {
            signUpView.EmptyField();
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches())
                signUpView.EmailPattern();
            else if (uPass.length() < 6) {
                signUpView.PasswordLengthErr();
            } else if (!uPass.equals(uPassConf)) {
                signUpView.PasswordDoNotMatch();
            } else {
                // uPassConf is only compared locally; only uPass is sent.
                Call<SignUpResponse> call = RestClient.getApiClient(Constants.baseUrl).getSignupResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major, Constants.Hack_api_key, umobile, uName, uEmail, uPass);
                call.enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                        // A successful HTTP response with a body reaches the view; any other reaches it
                        // as null.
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
                        // A network failure reaches the view as null, the same as an HTTP error
                        // status.
                        signUpView.SuccessSignUp(null);
                    }
                });
            }
        }
    }
}
