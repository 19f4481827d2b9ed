/*
 * Validates sign-up fields on the device and, if all of them pass, submits them to the sign-up
 * endpoint and hands the reply to the sign-up view.
 */
package com.privonex.model;

import android.util.Log;
import android.util.Patterns;

import com.privonex.pojo.signupresponse.SignUpResponse;
import com.privonex.presenter.SignUpPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.SignUpView;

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

        if (umobile.equals("")||uName.equals("")||uEmail.equals("")||uPass.equals("")||uPassConf.equals("")){
            signUpView.EmptyField();
        }

        else if (!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches()) {
            signUpView.EmailPattern();
        }
        else if(uPass.length()<6){
            signUpView.PasswordLengthErr();
        }
        else if (!uPass.equals(uPassConf)){
            signUpView.PasswordDoNotMatch();
        }
      else{
            Call<SignUpResponse>call=RestClient.getApiClient(Constants.baseUrl).getSignupResponse(Constants.API_KEY,Constants.MERCHANT_ID_Major,Constants.Hack_api_key,umobile,uName,uEmail,uPass);
            call.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                    // The body goes to the view for any HTTP status, so it may be null on an error
                    // reply; transport failures are only logged.
                    signUpView.SuccessSignUp(response.body());

                }

                @Override
                public void onFailure(Call<SignUpResponse> call, Throwable t) {
                   Log.i("SignupRes_err",String.valueOf(t.getMessage()));
                }
            });
        }

    }
}
