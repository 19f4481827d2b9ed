/*
 * Validates a sign-up form and, if every check passes, registers the account on the server.
 * Results go to the SignUpView held from construction. Each failed check calls one view method at
 * once and stops there. Only a fully valid form sends a request, and its result reaches
 * SuccessSignUp later.
 */
package com.jalrenia.model;

import android.util.Log;
import android.util.Patterns;

import com.jalrenia.pojo.signupresponse.SignUpResponse;
import com.jalrenia.presenter.SignUpPresenter;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.Constants;
import com.jalrenia.view.SignUpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenterImpl implements SignUpPresenter
{
    private SignUpView signUpView;

    public SignUpPresenterImpl(SignUpView signUpView)
    {
        this.signUpView = signUpView;
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty mobile, any other empty
     * field, email pattern, password shorter than 6, then a confirmation mismatch. For example, a
     * 5-character password with a different confirmation reports PasswordLengthErr, never
     * PasswordDoNotMatch. All five arguments must be non-null.
     */
    @Override
    public void GoForSignUp(String umobile, String uName, String uEmail, String uPass, String uPassConf)
    {
        if(umobile.equals(""))
        {
            signUpView.EmptyField();
        }
        else
            {
            if (uName.equals("") || uEmail.equals("") || uPass.equals("") || uPassConf.equals("")) {
                signUpView.EmptyField();
            } else {
                // Patterns.EMAIL_ADDRESS is Android's built-in address pattern. matches() requires
                // the whole string to fit it, not just part of it.
                if (!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches()) {
                    signUpView.EmailPattern();
                } else {
                    if (uPass.length() < 6) {
                        signUpView.PasswordLengthErr();
                    } else {
                        if (!uPass.equals(uPassConf)) {
                            signUpView.PasswordDoNotMatch();
                        } else {
                            Call<SignUpResponse> call =
                                    RestClient.getApiClient(Constants.baseUrl).
                                            getSignupResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major, Constants.Hack_api_key,umobile, uName, uEmail, uPass);

                            call.enqueue(new Callback<SignUpResponse>() {
                                @Override
                                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                                        // Every HTTP status is passed through, so the body is null
                                        // for non-2xx replies as well as for transport failures.
                                        // The view has to check the body itself.
                                        signUpView.SuccessSignUp(response.body());
                                }

                                @Override
                                public void onFailure(Call<SignUpResponse> call, Throwable t)
                                {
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
}
