/*
 * Validates a user name and password, signs the user in through the backend, and on success
 * registers the device's Firebase token with the returned client token. Checks run in order, empty
 * fields first and then a password shorter than six characters; only after both pass is a request
 * sent. The sign-in body goes to SignInView whether or not registration was started, and null is
 * passed on a network failure.
 */
package com.fenbefen.model;

import android.content.Context;
import android.util.Log;

import com.fenbefen.pojo.RegisterMobileRes.RegisterMobileRes;
import com.fenbefen.pojo.SignInResponse.SignInResponse;
import com.fenbefen.presenter.SignInPresenter;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.Constants;
import com.fenbefen.view.SignInView;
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
    public void SignIn(final String uName, final String uPass) {
        if (uName.equals("") || uPass.equals("")) {
            signInView.EmptyField();
        } else if (uPass.length() < 6) {
            signInView.PasswordLengthErr();
        } else {

            Call<SignInResponse> call = RestClient.getApiClient(Constants.baseUrl).getSignInResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major ,Constants.Hack_api_key, uName, uPass);
            call.enqueue(new Callback<SignInResponse>() {
                @Override
                public void onResponse(Call<SignInResponse> call, final Response<SignInResponse> response) {
                    // Registration needs the token inside details, so it is attempted only when
                    // both the body and its details exist.
                    if (response.body() != null && response.body().getDetails() != null) {
                        hitServer(response.body());
                    }
                    // Runs for every reply, so the view also receives a null body on a non-2xx
                    // status, while token registration carries on in the background.
                    signInView.SuccessSignIn(response.body());

                }

                @Override
                public void onFailure(Call<SignInResponse> call, Throwable t) {
                    signInView.SuccessSignIn(null);
                }
            });


        }
    }

    /**
     * Pairs the current Firebase instance token with the client token from the sign-in details,
     * the platform "Android" and the merchant ID. The caller must pass a body whose getDetails is
     * non-null. Only the status code of the reply is logged.
     */
    public void hitServer(SignInResponse body){
        Log.i("getToken","getToken"+ FirebaseInstanceId.getInstance().getToken());

        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(), "Android", Constants.MERCHANT_ID_Major, body.getDetails().getToken());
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
