/*
 * Validates sign-in credentials locally and posts them to the sign-in endpoint. When the response
 * body carries details, it registers the device for push before telling the view. Push
 * registration in hitServer does not delay the view callback, because enqueue returns at once and
 * its outcome is only logged.
 */
package com.melbelix.model;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.melbelix.pojo.RegisterMobileRes.RegisterMobileRes;
import com.melbelix.pojo.SignInResponse.SignInResponse;
import com.melbelix.presenter.SignInPresenter;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.Constants;
import com.melbelix.view.SignInView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInPresenterImpl implements SignInPresenter {
    private SignInView signInView;
    private Context context;

    public SignInPresenterImpl(SignInView signInView) {
        this.signInView = signInView;

    }

    /**
     * Emptiness is checked before length. A password under 6 characters, for example 5, is
     * rejected locally without a request.
     */
    @Override
    public void SignIn(String uName, String uPass) {
        if (uName.equals("") || uPass.equals("")) {
            signInView.EmptyField();
        } else if (uPass.length() < 6) {
            signInView.PasswordLengthErr();
        } else {

            // Here MERCHANT_ID_Major comes before Hack_api_key, an order that differs from the
            // menu and order-history calls, so the arguments follow getSignInResponse's own
            // parameter list.
            Call<SignInResponse> loginResponseCall = RestClient.getApiClient(Constants.baseUrl).getSignInResponse(Constants.API_KEY,
                    Constants.MERCHANT_ID_Major, Constants.Hack_api_key, uName, uPass);
            loginResponseCall.enqueue(new Callback<SignInResponse>() {
                @Override
                public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                    // A response whose body carries details first starts push registration
                    // using the body's token and then passes the body to the view.
                    if (response.body() != null && response.body().getDetails() != null) {
                        hitServer(response.body());
                        signInView.SuccessSignIn(response.body());
                    }
                }

                // A transport failure passes null to the view. A response without a body or
                // without details gives no view callback at all.
                @Override
                public void onFailure(Call<SignInResponse> call, Throwable t) {
                    signInView.SuccessSignIn(null);
                }
            });
        }
    }

    /**
     * Sends the Firebase instance token, the platform label Android, the merchant id and the
     * sign-in token from the body's details. SignIn checks that details is non-null before calling
     * this. The registration result is only logged as a status code.
     */
    public void hitServer(SignInResponse body) {
        Log.i("getToken", "getToken" + FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> registerMobileResCall = RestClient.getApiClient(Constants.baseUrl).
                getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(), "Android",
                        Constants.MERCHANT_ID_Major, body.getDetails().getToken());
        registerMobileResCall.enqueue(new Callback<RegisterMobileRes>() {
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
