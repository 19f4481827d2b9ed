/*
 * Validates sign-up input locally and, once every check passes, posts mobile, name, email and
 * password to the sign-up endpoint, handing the response body to the view. Checks short-circuit in
 * order, so only the first failing rule is reported.
 */
package com.melbelix.model;

import android.util.Log;
import android.util.Patterns;

import com.melbelix.pojo.signupresponse.SignUpResponse;
import com.melbelix.presenter.SignUpPresenter;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.Constants;
import com.melbelix.view.SignUpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenterImpl implements SignUpPresenter {
    private SignUpView signUpView;

    public SignUpPresenterImpl(SignUpView signUpView) {
        this.signUpView = signUpView;
    }

    /**
     * The checks run in this order: any empty field, then email format through Android's
     * Patterns.EMAIL_ADDRESS, then a password shorter than 6, then a mismatch. Example: password
     * abc12 with confirmation abc123 fails on length first, giving PasswordLengthErr rather than
     * PasswordDoNotMatch.
     */
    @Override
    public void GoForSignUp(String umobile, String uName, String uEmail, String uPass, String uPassConf) {
        if (umobile.equals("") || uName.equals("") || uEmail.equals("") ||
                uPass.equals("")|| uPassConf.equals(""))
        {
            signUpView.EmptyField();
        }else if(!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches())
        {
            signUpView.EmailPattern();
        }else if (uPass.length()<6)
        {
            signUpView.PasswordLengthErr();

        }else if(!uPass.equals(uPassConf))
        {
            signUpView.PasswordDoNotMatch();
        }else
        {
            Call<SignUpResponse> signupResponseCall = RestClient.getApiClient(Constants.baseUrl).getSignupResponse(Constants.API_KEY,Constants.MERCHANT_ID_Major,
                    Constants.Hack_api_key,umobile,uName,uEmail,uPass);
            signupResponseCall.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                    // Every HTTP response reaches SuccessSignUp, including non-2xx ones. For
                    // those, Retrofit leaves the body null, so the view sees null just as it does
                    // for a transport failure.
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
