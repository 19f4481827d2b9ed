/*
 * Checks sign-in input locally, posts the credentials to the server and, on a reply that carries
 * details, registers the device's Firebase token before telling the SignInView. The order is
 * SignIn, then the enqueued response, then hitServer, then SuccessSignIn. hitServer's own reply is
 * only logged and never reaches the view.
 */
package com.zalratra.model;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zalratra.pojo.RegisterMobileRes.RegisterMobileRes;
import com.zalratra.pojo.SignInResponse.SignInResponse;
import com.zalratra.presenter.SignInPresenter;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.Constants;
import com.zalratra.view.SignInView;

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
     * An empty username or password stops first. After that, passwords shorter than 6 characters
     * are rejected before any request, so a 6-character password that sign-up accepts passes.
     */
    @Override
    public void SignIn(String uName, String uPass) {

        if (uName.equals("") || uPass.equals("")) {
            signInView.EmptyField();
        } else {

            if (uPass.length() < 6) {
                signInView.PasswordLengthErr();
            } else {

                // Username and password are sent with the API key, the merchant id and the second
                // key constant, in the parameter order that getSignInResponse declares.
                Call<SignInResponse> call = RestClient.getApiClient(Constants.baseUrl).
                        getSignInResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major, Constants.Hack_api_key, uName, uPass);
                call.enqueue(new Callback<SignInResponse>() {
                    @Override
                    public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                        // Success needs both a body and its details. A non-2xx reply, or a body
                        // without details, sends nothing to the view, whereas a transport failure
                        // sends null. hitServer runs first because it reads the token from
                        // details, which this check guarantees is non-null.
                        if (response.body() != null && response.body().getDetails() != null) {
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
     * Relies on body.getDetails() being non-null, which only the check in SignIn ensures, so any
     * other caller needs the same guard. It sends the Firebase instance token, the platform
     * "Android", the merchant id and the user's token, and only logs the HTTP code.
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
