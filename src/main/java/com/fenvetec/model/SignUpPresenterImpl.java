/*
 * Validates the sign-up fields in a fixed order and shows the first problem found. Only when every
 * check passes does it submit the registration and hand the server's reply to the sign-up view.
 */
package com.fenvetec.model;

import android.util.Log;
import android.util.Patterns;

import com.fenvetec.pojo.signupresponse.SignUpResponse;
import com.fenvetec.presenter.SignUpPresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.Constants;
import com.fenvetec.view.SignUpView;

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


        // All five values must be non-null; any empty one stops validation before the format
        // checks.
        if (umobile.equals("")|| uName.equals("")|| uEmail.equals("")|| uPass.equals("")|| uPassConf.equals("")){
            signUpView.EmptyField();

        }
        else if (!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches()){
            signUpView.EmailPattern();
        }
        else if (uPass.length()<6){

            signUpView.PasswordLengthErr();

        }
        else if (!uPass.equals(uPassConf)){
            signUpView.PasswordDoNotMatch();
        }
        else {

            // The merchant id comes second and the extra key third here, unlike most other
            // requests in these presenters.
            Call<SignUpResponse> call = RestClient.getApiClient(Constants.baseUrl).getSignupResponse(Constants.API_KEY,Constants.MERCHANT_ID_Major,Constants.Hack_api_key,umobile,uName,uEmail,uPass);

            call.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                    // The body is passed whatever the status; for a non-2xx reply it is null, the
                    // same value the view gets on a network failure.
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
