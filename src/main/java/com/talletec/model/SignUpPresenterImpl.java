/*
 * Checks the sign-up form on the device. Only if every check passes does it post the mobile
 * number, name, email and password to the server, then pass the parsed reply, or null, to
 * SignUpView.
 */
package com.talletec.model;

import android.util.Log;
import android.util.Patterns;

import com.talletec.pojo.signupresponse.SignUpResponse;
import com.talletec.presenter.SignUpPresenter;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.Constants;
import com.talletec.view.SignUpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenterImpl implements SignUpPresenter {
    private SignUpView signUpView;

    public SignUpPresenterImpl(SignUpView signUpView){
        this.signUpView = signUpView;
    }


    @Override
    public void GoForSignUp(String umobile, String uName, String uEmail, String uPass, String uPassConf) {

        if(umobile.equals("") || uName.equals("") ||  uEmail.equals("") || uPass.equals("") || uPassConf.equals(""))
        {
            signUpView.EmptyField();
        }
        else if(!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches()){
            signUpView.EmailPattern();
        }
        else if(uPass.length() < 6){
            signUpView.PasswordLengthErr();
        }
        else if(!uPass.equals(uPassConf)){
            signUpView.PasswordDoNotMatch();
        }
        else {

            // uPassConf is not sent, because it only serves the match check above. The argument
            // order is API key, merchant id, then second key, the same as sign-in.
            Call<SignUpResponse> call = RestClient.getApiClient(Constants.baseUrl)
                    .getSignupResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major,
                            Constants.Hack_api_key, umobile, uName, uEmail, uPass);

            call.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                    // Successful replies with a body go to SuccessSignUp.
                    // Error replies and transport failures are logged and reach it as null.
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
