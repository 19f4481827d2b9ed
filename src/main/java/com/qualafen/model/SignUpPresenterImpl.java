/*
 * Registers a new account after checks on the device, then reports the server's answer to a
 * SignUpView. GoForSignUp stops at the first rule that fails: an empty field, a malformed email, a
 * password under 6 characters or a mismatched confirmation. Only when all of these pass does it
 * enqueue the sign-up call with mobile, name, email and password. Results and failures both arrive
 * through SuccessSignUp.
 */
package com.qualafen.model;

import android.util.Log;
import android.util.Patterns;

import com.qualafen.pojo.signupresponse.SignUpResponse;
import com.qualafen.presenter.SignUpPresenter;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.Constants;
import com.qualafen.view.SignUpView;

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

        // All five fields are required and must be non-null, since equals is called on each.
        if (umobile.equals("")||uName.equals("")||uEmail.equals("")||uPass.equals("")||uPassConf.equals("")){
            signUpView.EmptyField();
        }else {
            // The order decides which error is shown. Example: email "abc" with password "123"
            // shows only EmailPattern; with a valid email, "12345" (5 characters) shows
            // PasswordLengthErr, and "123456" against "123457" shows PasswordDoNotMatch.
            if (!Patterns.EMAIL_ADDRESS.matcher(uEmail).matches()){
                signUpView.EmailPattern();
            }else if (uPass.length()<6){
                signUpView.PasswordLengthErr();
            }
            else if (!uPass.equals(uPassConf)){
                signUpView.PasswordDoNotMatch();
            }else {
                // The confirmation is not sent, because it only has to equal uPass. Argument order
                // is API_KEY, merchant id, Hack_api_key, then mobile, name, email and password.
                Call<SignUpResponse> call = RestClient.getApiClient(Constants.baseUrl).getSignupResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major, Constants.Hack_api_key
                ,umobile,uName,uEmail, uPass);
                call.enqueue(new Callback<SignUpResponse>() {
                    @Override
                    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                        // A 2xx response with a body goes to the view; any other response is logged
                        // and reaches the view as null.
                        if (response.isSuccessful() && response.body() != null) {
                            signUpView.SuccessSignUp(response.body());
                        } else {
                            Log.i("SignupRes_err", String.valueOf(response.code()));
                            signUpView.SuccessSignUp(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<SignUpResponse> call, Throwable t) {
                        // A network failure is logged and reaches the view as null, just as a
                        // failed response does.
                        Log.i("SignupRes_err", String.valueOf(t.getMessage()));
                        signUpView.SuccessSignUp(null);
                    }
                });
            }
        }

    }

}
