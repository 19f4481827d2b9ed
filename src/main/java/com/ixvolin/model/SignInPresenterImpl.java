/*
 * Checks the sign-in fields, then posts user name and password to the server. When a reply carries
 * a body, hitServer first queues registration of the device's Firebase token using the token from
 * that body, and then the body goes to the view. Transport failures reach the view as null. A
 * reply with no body produces no view callback.
 */
package com.ixvolin.model;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixvolin.pojo.RegisterMobileRes.RegisterMobileRes;
import com.ixvolin.pojo.SignInResponse.SignInResponse;
import com.ixvolin.presenter.SignInPresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.Constants;
import com.ixvolin.view.SignInView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInPresenterImpl implements SignInPresenter {
    private Context context;
    private SignInView signInView;

    public SignInPresenterImpl(SignInView signInView) {
        this.signInView = signInView;
    }

    @Override
    public void SignIn(String uName, String uPass) {
        // Sign-in requires at least 6 password characters, as sign-up does, so a 5-character
        // password gets PasswordLengthErr. The empty check runs first.
        if (uName.equals("") || uPass.equals(""))
            signInView.EmptyField();
        else if (uPass.length() < 6)
            signInView.PasswordLengthErr();
        else {
            //hit retrofit
            Call<SignInResponse> callSignInRequest = RestClient.getApiClient(Constants.baseUrl).getSignInResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major,Constants.Hack_api_key, uName, uPass);
            callSignInRequest.enqueue(new Callback<SignInResponse>() {
                @Override
                public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                    // Only a response with a body is passed on. Push registration is queued
                    // before the view is told.
                    if (response.body() != null) {
                        hitServer(response.body());
                        signInView.SuccessSignIn(response.body());
                    }
                }

                @Override
                public void onFailure(Call<SignInResponse> call, Throwable t) {
                    // Failure goes through SuccessSignIn with null, so the view tells outcomes
                    // apart by null.
                    signInView.SuccessSignIn(null);
                }
            });
        }

    }

    /**
     * Reads body.getDetails().getToken(), so it expects a reply whose details carry a token. The
     * result is only logged by status code and failures are ignored, so sign-in never waits on
     * this call.
     */
    public void hitServer(SignInResponse body) {
        Log.i("getToken", "getToken"+FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> callGetResp = RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),"Android", Constants.MERCHANT_ID_Major, body.getDetails().getToken());
        callGetResp.enqueue(new Callback<RegisterMobileRes>() {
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
