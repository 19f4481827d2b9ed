/*
 * Validates a user name and password, signs the user in, and registers the device's Firebase token
 * once a reply with a body arrives. SignIn reports field problems to the SignInView, and a valid
 * pair goes to getSignInResponse asynchronously. When a body comes back, hitServer sends the
 * Firebase instance token with the session token from that body. The view then gets the same body.
 */
package com.lantera.model;

import android.content.Context;
import android.util.Log;

import com.lantera.pojo.RegisterMobileRes.RegisterMobileRes;
import com.lantera.pojo.SignInResponse.SignInResponse;
import com.lantera.presenter.SignInPresenter;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.Constants;
import com.lantera.view.SignInView;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInPresenterImpl implements SignInPresenter {
    private SignInView signInView;
    private Context context;

    public SignInPresenterImpl(SignInView signInView) {
        this.signInView=signInView;
    }

    @Override
    public void SignIn(String uName, String uPass) {
        // Emptiness is checked before length, so an empty password reports EmptyField rather than
        // PasswordLengthErr.
        if (uName.equals("") || uPass.equals("")){
            signInView.EmptyField();
        }else {
            // Passwords shorter than 6 characters are rejected: "abc123" (6) passes and "abc12"
            // (5) fails. This matches sign-up's limit of 6, so keep both limits in mind when changing either.
            if (uPass.length()<6){
                signInView.PasswordLengthErr();
            }else {
                Call<SignInResponse> call= RestClient.getApiClient(Constants.baseUrl).getSignInResponse(Constants.API_KEY,Constants.MERCHANT_ID_Major,Constants.Hack_api_key,uName, uPass);
                call.enqueue(new Callback<SignInResponse>() {
                    @Override
                    public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                        // Retrofit fills body() only on a 2xx status, so a non-2xx reply gets no
                        // view callback, while a network failure passes null.
                        if (response.body() != null) {
                            // hitServer runs before the view is told, and it reads
                            // getDetails().getToken() from this body.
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

    }

    /**
     * The outcome of the device registration is only logged by response code and never reaches the
     * view.
     */
    public void hitServer(SignInResponse body) {
        //hit register_mobile API
        Log.i("getToken","getToken"+ FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call= RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),"Android", Constants.MERCHANT_ID_Major,body.getDetails().getToken());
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
