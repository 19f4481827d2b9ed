/*
 * Checks the sign-up form fields in a fixed order and, if all pass, posts them to the server. The
 * result always comes back through SuccessSignUp, where null stands for an error status, a missing
 * body or a failed call.
 */
package com.valbenor.model;

import android.util.Log;
import android.util.Patterns;

import com.valbenor.pojo.signupresponse.SignUpResponse;
import com.valbenor.presenter.SignUpPresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.Constants;
import com.valbenor.view.SignUpView;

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
        // The checks run in order and stop at the first failure: all five fields non-empty, then
        // email format, then length, then confirmation. For example, password "abc" with
        // confirmation "xyz" gives PasswordLengthErr, not PasswordDoNotMatch.
        if(umobile.equals("")||uName.equals("")||uEmail.equals("")||uPass.equals("")||uPassConf.equals("")){
            signUpView.EmptyField();
        }else if(!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches()){
            signUpView.EmailPattern();
        }else if(uPass.length()<6){
            signUpView.PasswordLengthErr();//password should contain atleast 6 characters
        }else if(!uPass.equals(uPassConf)){
            signUpView.PasswordDoNotMatch();
        }else {
            // uPassConf is not sent, since it has already been confirmed equal to uPass.
            Call<SignUpResponse> call = RestClient.getApiClient(Constants.baseUrl).getSignupResponse(Constants.API_KEY,Constants.MERCHANT_ID_Major,Constants.Hack_api_key,umobile,uName,uEmail,uPass);
            call.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                           // Only a successful response with a body is passed to the view; any other
                           // reaches it as null.
                           if (response.isSuccessful() && response.body() != null) {
                               signUpView.SuccessSignUp(response.body());
                           } else {
                               signUpView.SuccessSignUp(null);
                           }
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
