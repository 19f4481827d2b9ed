/*
 * Checks a user name and password, signs in, and on a reply with a body registers the device's
 * push token with the server. SignIn validates locally and then enqueues the sign-in call. Its
 * callback starts hitServer with the reply first and tells the view second. A network failure
 * reaches the view as null, and a reply without a parsed body gets no callback.
 */
package com.zalrenix.model;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zalrenix.pojo.RegisterMobileRes.RegisterMobileRes;
import com.zalrenix.pojo.SignInResponse.SignInResponse;
import com.zalrenix.presenter.SignInPresenter;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.Constants;
import com.zalrenix.view.SignInView;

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

        // Both arguments must be non-null. Empty fields are checked first. After that, passwords
        // shorter than 6 characters are rejected locally: "abcde" (5) fails and "abcdef" (6) is
        // sent, as sign-up accepts.
        if (uName.equals("") || uPass.equals("")) {
            signInView.EmptyField();
        } else if (uPass.length() < 6) {
            signInView.PasswordLengthErr();
        } else {
            Call<SignInResponse> call = RestClient.getApiClient(Constants.baseUrl).getSignInResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major, Constants.Hack_api_key, uName, uPass);
            call.enqueue(new Callback<SignInResponse>() {
                @Override
                public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {

                    // isSuccessful is not checked; a non-null body is the test. In Retrofit a
                    // non-2xx reply has a null body, so only 2xx replies with a parsed body go on.
                    if (response.body() != null) {
                        // Registration is started before the view is told, and its outcome is
                        // never reported. body.getDetails() must be non-null, or this throws
                        // before the view is reached.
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

    /* Registers this device's push token with the server for the signed-in client */

    public void hitServer(SignInResponse body) {
        Log.i("getToken", "getToken" + FirebaseInstanceId.getInstance().getToken());
        // This is the same request as the token registration in OtpVerificationPresenterImpl. Here
        // the client token comes from the sign-in reply's details.
        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(), "Android", Constants.MERCHANT_ID_Major, body.getDetails().getToken());
        call.enqueue(new Callback<RegisterMobileRes>() {
            @Override
            public void onResponse(Call<RegisterMobileRes> call, Response<RegisterMobileRes> response) {
                // Only the status code is logged; failures are ignored.
                Log.i("code", String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<RegisterMobileRes> call, Throwable t) {

            }
        });

    }
}
