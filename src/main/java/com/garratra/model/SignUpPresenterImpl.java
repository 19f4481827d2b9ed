/*
 * Checks the sign-up fields in a fixed order and, if all pass, registers the user on the server,
 * passing the reply to the SignUpView given at construction. Each failed check calls one view
 * method and stops, so only the first problem is reported. The request is enqueued asynchronously,
 * and its callback calls SuccessSignUp with the body or with null.
 */
package com.garratra.model;

import android.util.Log;
import android.util.Patterns;

import com.garratra.pojo.signupresponse.SignUpResponse;
import com.garratra.presenter.SignUpPresenter;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.Constants;
import com.garratra.view.SignUpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenterImpl implements SignUpPresenter {
    private SignUpView signUpView;

    public SignUpPresenterImpl(SignUpView signUpView) {
        this.signUpView = signUpView;
    }

    @Override
    public void GoForSignUp(String uMobile, String uName, String uEmail, String uPass, String uPassConf) {
        if(uMobile.equals("")|| uName.equals("")|| uEmail.equals("")|| uPass.equals("")|| uPassConf.equals("")){
            signUpView.EmptyField();
        }
        else if(!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches()){
            signUpView.EmailPattern();
        }
        else if(uPass.length()<6){
            signUpView.PasswordLengthErr();
        }
        else if(!uPass.equals(uPassConf)){
            signUpView.PasswordDoNotMatch();
        }
        else
        {
            // uPassConf is only compared locally and is not sent.
            Call<SignUpResponse> responseCall = RestClient.getApiClient(Constants.baseUrl).getSignupResponse(Constants.API_KEY,Constants.MERCHANT_ID_Major,Constants.Hack_api_key,uMobile,uName,uEmail,uPass);
            responseCall.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                    // This runs for any HTTP status. body() is null on a non-2xx reply, matching
                    // the null passed on a network failure.
                    signUpView.SuccessSignUp(response.body());
                }

                @Override
                public void onFailure(Call<SignUpResponse> call, Throwable t) {
                    Log.i("SignupRes_err",String.valueOf(t.getMessage()));
                    signUpView.SuccessSignUp(null);
                }
            });
        }
    }
}
