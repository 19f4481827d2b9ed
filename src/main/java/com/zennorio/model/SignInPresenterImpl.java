/*
 * Checks sign-in input locally, sends the user name and password to the sign-in endpoint, and
 * reports to a SignInView. For a response with a body, it first queues hitServer, which sends the
 * device's Firebase token with the token from the sign-in details, and then passes the body to
 * SuccessSignIn. A network failure passes null. A response without a body gets no view callback.
 */
package com.zennorio.model;

import android.content.Context;
import android.util.Log;

import com.zennorio.pojo.RegisterMobileRes.RegisterMobileRes;
import com.zennorio.pojo.SignInResponse.SignInResponse;
import com.zennorio.presenter.SignInPresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.Constants;
import com.zennorio.view.SignInView;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInPresenterImpl implements SignInPresenter {
    private SignInView signInView;

    public SignInPresenterImpl(SignInView signInView) {
        this.signInView = signInView;
    }

    private Context context;

    @Override
    public void SignIn(String uName, String uPass) {
        // Sign-in rejects passwords shorter than 6 characters locally, so "abc123" (6)
        // reaches the server. Sign-up accepts 6.
        if (uName.equals("") || uPass.equals("")) {
            signInView.EmptyField();
        } else if (uPass.length() < 6) {
            signInView.PasswordLengthErr();
        }else {
            // In this call the merchant id comes before the Hack_api_key constant, an order that
            // differs from the OTP and password-reset calls.
            Call<SignInResponse> call = RestClient.getApiClient(Constants.baseUrl).getSignInResponse(Constants.API_KEY,Constants.MERCHANT_ID_Major, Constants.Hack_api_key, uName, uPass);
            call.enqueue(new Callback<SignInResponse>() {
                @Override
                public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                        if (response.body() != null) {
                            // Both calls return at once. The registration request is only queued,
                            // so it may finish before or after the view handles the result.
                            hitServer(response.body());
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

    /**
     * Does the same device registration as the OTP presenter, but takes the client token from the
     * SignInResponse details. Only the response code is logged.
     */
    public void hitServer(SignInResponse body) {
        Log.i("getToken", "getToken" + FirebaseInstanceId.getInstance().getToken());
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
