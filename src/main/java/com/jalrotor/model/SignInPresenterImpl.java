/*
 * Checks sign-in credentials, submits them, and after a sign-in that returns details registers the
 * device's Firebase token with the returned client token. SignIn checks for empty fields, then
 * password length, before it enqueues the request. Any response body reaches SuccessSignIn, and a
 * body with details first triggers hitServer. A network failure reaches the view as null.
 */
package com.jalrotor.model;

import android.content.Context;
import android.util.Log;

import com.jalrotor.pojo.RegisterMobileRes.RegisterMobileRes;
import com.jalrotor.pojo.SignInResponse.SignInResponse;
import com.jalrotor.presenter.SignInPresenter;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.Constants;
import com.jalrotor.view.SignInView;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInPresenterImpl implements SignInPresenter {
    private SignInView signInView;
    private Context context;

    public SignInPresenterImpl(SignInView signInView) {
        this.signInView = signInView;
    }

    @Override
    public void SignIn(String uName, String uPass) {
        // Empty fields are checked before length, so an empty password reports EmptyField, not
        // PasswordLengthErr.
        if (uName.equals("") || uPass.equals("")) {
            signInView.EmptyField();
        } else {
            // Passwords need at least 6 characters, as sign-up asks; a 5-character password is
            // rejected without any request.
            if ((uPass.length() < 6)) {
                signInView.PasswordLengthErr();
            } else {
                Call<SignInResponse> call = RestClient.getApiClient(Constants.baseUrl).getSignInResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major, Constants.Hack_api_key, uName, uPass);
                call.enqueue(new Callback<SignInResponse>() {
                    @Override
                    public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                        // A missing body, as on an error status, gives the view no callback.
                        if (response.body() != null) {
                            // Registration runs only when details are present, because hitServer
                            // reads the token from them; it is enqueued before the view is told of
                            // success.
                            if (response.body().getDetails() != null) hitServer(response.body());
                            signInView.SuccessSignIn(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<SignInResponse> call, Throwable t) {
                        signInView.SuccessSignIn(null);
                    }
                });
            }
        }
    }


    /**
     * Sends the Firebase instance token, the platform "Android", the merchant ID and the sign-in
     * token; the outcome is only logged by status code.
     */
    public void hitServer(SignInResponse response) {
        Log.i("getToken", "getToken" + FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(), "Android", Constants.MERCHANT_ID_Major, response.getDetails().getToken());
        call.enqueue(new Callback<RegisterMobileRes>() {
            @Override
            public void onResponse(Call<RegisterMobileRes> call, Response<RegisterMobileRes> response) {
                Log.i("code", String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<RegisterMobileRes> call, Throwable t) {

            }
        });
    }
}
