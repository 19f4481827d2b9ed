/*
 * Validates a sign-up form and, when all checks pass, submits it and gives the server's body to
 * the view. The checks run in a fixed order and stop at the first failure: empty fields, email
 * format, password length, then password confirmation.
 */
package com.galralor.model;

import android.util.Log;
import android.util.Patterns;

import com.galralor.pojo.signupresponse.SignUpResponse;
import com.galralor.presenter.SignUpPresenter;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.Constants;
import com.galralor.view.SignUpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenterImpl implements SignUpPresenter {

    /**
     * View that receives each validation error and the sign-up result.
     */
    private SignUpView signUpView;

    public SignUpPresenterImpl(SignUpView signUpView) {
        this.signUpView = signUpView;
    }

    @Override
    public void GoForSignUp(String umobile, String uName, String uEmail, String uPass,
                            String uPassConf) {
        // All five fields are checked together, so one EmptyField call covers any empty field.
        if (umobile.equals("") || uName.equals("") || uEmail.equals("") || uPass.equals("") || uPassConf.equals("")) {
            signUpView.EmptyField();
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches()) {
                signUpView.EmailPattern();
            } else {
                // Six characters is the minimum, the same as the sign-in check.
                if (uPass.length() < 6)
                    signUpView.PasswordLengthErr();
                else {
                    if (!uPass.equals(uPassConf))
                        signUpView.PasswordDoNotMatch();
                    else {
                        Call<SignUpResponse> call = RestClient.getApiClient(Constants.baseUrl)
                                .getSignupResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major
                                        , Constants.Hack_api_key, umobile, uName, uEmail, uPass);
                        call.enqueue(new Callback<SignUpResponse>() {
                            @Override
                            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                                // Every reply is forwarded whatever its HTTP status; a non-2xx
                                // reply has a null body, so the view sees the same null as on
                                // failure.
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
        }
    }
}
