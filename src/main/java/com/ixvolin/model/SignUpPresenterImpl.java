/*
 * Checks the sign-up fields in a fixed order. When all checks pass, it posts mobile, name, email
 * and password to the server. Whatever body comes back goes to SuccessSignUp, and a transport
 * failure gives null there too.
 */
package com.ixvolin.model;

import android.util.Log;
import android.util.Patterns;

import com.ixvolin.pojo.signupresponse.SignUpResponse;
import com.ixvolin.presenter.SignUpPresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.Constants;
import com.ixvolin.view.SignUpView;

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
        // Each attempt yields one message: empty fields first, then email format by Android's
        // Patterns.EMAIL_ADDRESS, then at least 6 characters, then the confirmation match. For
        // example, "abc" and "abd" with a valid email give PasswordLengthErr, not
        // PasswordDoNotMatch.
        if (umobile.equals("") || uName.equals("") || uEmail.equals("") || uPass.equals("") || uPassConf.equals(""))
            signUpView.EmptyField();
        else if (!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches())
            signUpView.EmailPattern();
        else if (uPass.length() < 6)
            signUpView.PasswordLengthErr();
        else if (!uPass.equals(uPassConf))
            signUpView.PasswordDoNotMatch();
        else {
            // uPassConf is only compared, never sent.
            Call<SignUpResponse> callGetOTP = RestClient.getApiClient(Constants.baseUrl).getSignupResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major,Constants.Hack_api_key, umobile, uName, uEmail, uPass);

            callGetOTP.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                    // No status check: Retrofit gives a null body for a non-2xx reply, so such a
                    // reply reaches the view as null.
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
