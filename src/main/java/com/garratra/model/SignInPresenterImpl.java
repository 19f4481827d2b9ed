/*
 * Checks a user name and password locally, signs in against the server and, when the reply carries
 * details, registers the device for push messages with the returned token. SignIn is the entry
 * point: it either calls a validation method on the SignInView or enqueues the sign-in request.
 * That request's callback enqueues hitServer before calling SuccessSignIn. The view gets the raw
 * body, which is null on a non-2xx status or a network failure.
 */
package com.garratra.model;

import android.content.Context;
import android.util.Log;

import com.garratra.pojo.RegisterMobileRes.RegisterMobileRes;
import com.garratra.pojo.SignInResponse.SignInResponse;
import com.garratra.presenter.SignInPresenter;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.Constants;
import com.garratra.view.SignInView;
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
        // Empty checks come first. The password needs at least 6 characters, as at sign-up:
        // "abcde" (5) fails and "abcdef" (6) passes.
        if(uName.equals("")|| uPass.equals("")){
           signInView.EmptyField();
        }
        else if(uPass.length()<6){
           signInView.PasswordLengthErr();
        }
        else {
            // The user name and password are sent exactly as entered, without trimming. In this
            // call the merchant id comes before the second key.
            Call<SignInResponse> responseCall = RestClient.getApiClient(Constants.baseUrl).getSignInResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major, Constants.Hack_api_key, uName, uPass);
            responseCall.enqueue(new Callback<SignInResponse>() {
                @Override
                public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                    // Runs for any HTTP status. hitServer reads getDetails().getToken() from the
                    // body before the view is told, so it runs only when the body carries details.
                    if (response.body() != null && response.body().getDetails() != null) {
                        hitServer(response.body());
                    }
                    // This is reached for every reply, right after hitServer has only been
                    // enqueued, so the view does not wait for push registration.
                    signInView.SuccessSignIn(response.body());
                }

                @Override
                public void onFailure(Call<SignInResponse> call, Throwable t) {
                    // A network failure reaches the view as null, the same value a non-2xx reply's
                    // body gives.
                    signInView.SuccessSignIn(null);
                }
            });
        }

    }



    /**
     * Precondition: signInResponse and its details must be non-null, which the onResponse guard
     * ensures. The registration reply code is only logged and the view is never called.
     */
    public void hitServer(SignInResponse signInResponse){

        Log.i("getToken","getToken"+ FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> mobileResCall = RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),"Android",Constants.MERCHANT_ID_Major,signInResponse.getDetails().getToken());
        mobileResCall.enqueue(new Callback<RegisterMobileRes>() {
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
