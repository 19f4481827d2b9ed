/*
 * Validates sign-up input and, when all checks pass, sends the mobile number, name, email and
 * password to the server, then passes the result to the view. The view gets SuccessSignUp with the
 * response body on any HTTP status and null on a network failure.
 */
package com.galdero.model;

import android.util.Log;
import android.util.Patterns;

import com.galdero.pojo.signupresponse.SignUpResponse;
import com.galdero.presenter.SignUpPresenter;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.Constants;
import com.galdero.view.SignUpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenterImpl implements SignUpPresenter {
    private SignUpView signUpView;

    public SignUpPresenterImpl(SignUpView signUpView) {
        this.signUpView = signUpView;
    }

    @Override
    public void GoForSignUp(String umobile,String uName, String uEmail, String uPass, String uPassConf) {
        // The checks run in a fixed order, and only the first one that fails is reported: empty
        // field, email pattern, password under 6 characters, then confirmation mismatch. For
        // example, a 4-character password that also differs from its confirmation reports
        // PasswordLengthErr only.
        if (umobile.equals("") || uName.equals("") || uEmail.equals("") || uPass.equals("") || uPassConf.equals("")) {
            signUpView.EmptyField();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches()) {
            signUpView.EmailPattern();
        } else if (uPass.length() < 6) {
            signUpView.PasswordLengthErr();
        } else if (!uPass.equals(uPassConf)) {
            signUpView.PasswordDoNotMatch();
        } else {
            // uPassConf is only compared on the device and is not sent to the server.
            Call<SignUpResponse> call = RestClient.getApiClient(Constants.baseUrl).
                    getSignupResponse(Constants.API_KEY,Constants.MERCHANT_ID_Major,Constants.Hack_api_key,
                            umobile, uName, uEmail, uPass);
            call.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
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
