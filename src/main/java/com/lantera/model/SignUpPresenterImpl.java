/*
 * Validates a sign-up form and submits it, reporting each result to the SignUpView from the
 * constructor. The checks run in a fixed order: any empty field, then email pattern, password
 * length and password match. The first failure stops the rest, so the view gets one error per
 * attempt. Only a form that passes every check is sent.
 */
package com.lantera.model;

import android.util.Log;
import android.util.Patterns;

import com.lantera.pojo.signupresponse.SignUpResponse;
import com.lantera.presenter.SignUpPresenter;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.Constants;
import com.lantera.view.SignUpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenterImpl implements SignUpPresenter {
    private SignUpView signUpView;

    public SignUpPresenterImpl(SignUpView signUpView) {
        this.signUpView=signUpView;
    }

    @Override
    public void GoForSignUp(String umobile, String uName, String uEmail, String uPass, String uPassConf) {
        if (umobile.equals("")||uName.equals("") || uEmail.equals("")||uPass.equals("") || uPassConf.equals("")){
            signUpView.EmptyField();
        }else {
            if (!(Patterns.EMAIL_ADDRESS.matcher(uEmail).matches())){
                signUpView.EmailPattern();
            }else {
                if (uPass.length()<6){
                    signUpView.PasswordLengthErr();
                }else{
                    // Only uPass is sent to the server. uPassConf is used only in this comparison.
                    if (!uPass.equals(uPassConf)){
                        signUpView.PasswordDoNotMatch();
                    }else {
                        Call<SignUpResponse> call=RestClient.getApiClient(Constants.baseUrl).getSignupResponse(Constants.API_KEY,Constants.MERCHANT_ID_Major,Constants.Hack_api_key,umobile,uName,uEmail,uPass);
                        call.enqueue(new Callback<SignUpResponse>() {
                            @Override
                            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                                // Every reply is forwarded. body() is null for a non-2xx status,
                                // the same value the view gets on a network failure.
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
        }
    }
}
