/*
 * Validates a sign-up form and, if every rule passes, posts the mobile number, name, email and
 * password to the backend. Rules run in a fixed order and only the first failure is reported: any
 * empty field, then the email format, a password under six characters, and a confirmation
 * mismatch. The reply body, or null on a network failure, goes to SignUpView.
 */
package com.fenbefen.model;

import android.util.Log;
import android.util.Patterns;

import com.fenbefen.pojo.signupresponse.SignUpResponse;
import com.fenbefen.presenter.SignUpPresenter;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.Constants;
import com.fenbefen.view.SignUpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenterImpl implements SignUpPresenter {
    private SignUpView signUpView;

    public SignUpPresenterImpl(SignUpView signUpView) {
        this.signUpView = signUpView;
    }

    @Override
    public void GoForSignUp(final String umobile, final String uName, final String uEmail, final String uPass, String uPassConf) {
        if (umobile.equals("") || uName.equals("") || uEmail.equals("") || uPass.equals("") || uPassConf.equals("")) {
            signUpView.EmptyField();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches()) {
            signUpView.EmailPattern();
        } else if (uPass.length() < 6) {
            signUpView.PasswordLengthErr();
        } else if (!uPass.equals(uPassConf)) {
            signUpView.PasswordDoNotMatch();
        } else {
            // uPassConf is not sent; it is needed only for the match check above.
            Call<SignUpResponse> call = RestClient.getApiClient(Constants.baseUrl).getSignupResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major,Constants.Hack_api_key, umobile, uName, uEmail, uPass);
            call.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {

                    // Non-2xx replies also arrive here, with a null body.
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
