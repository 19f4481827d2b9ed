/*
 * Validates sign-in input and sends the name and password to the server. On a response that
 * carries details, it registers the Firebase instance token before handing the result to the view.
 * SignIn runs the checks and enqueues the request, and its callback calls hitServer, which makes a
 * second asynchronous call whose result is only logged. The view gets SuccessSignIn with the body
 * for any HTTP status and null on a network failure, so success has to be judged from the body.
 */
package com.galdero.model;

import android.content.Context;
import android.util.Log;

import com.galdero.pojo.RegisterMobileRes.RegisterMobileRes;
import com.galdero.pojo.SignInResponse.SignInResponse;
import com.galdero.presenter.SignInPresenter;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.Constants;
import com.galdero.view.SignInView;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInPresenterImpl implements SignInPresenter {
    private Context context;
    private SignInView signInView;

    public SignInPresenterImpl(SignInView signInView) {
        this.signInView = signInView;
    }

    /**
     * Validation order: an empty name or password first, then a minimum password length of 6, as
     * sign-up accepts.
     */
    @Override
    public void SignIn(String uName, String uPass) {
        // Only the exact empty string counts as empty, so a name made of spaces goes on to the
        // length check and the server.
        if (uName.equals("") || uPass.equals("")) {
            signInView.EmptyField();
        } else {
            // A 5-character password stops here with PasswordLengthErr and makes no request; 6
            // characters or more goes to the server.
            if (uPass.length() < 6) {
                signInView.PasswordLengthErr();
            } else {
                Call<SignInResponse> call = RestClient.getApiClient(Constants.baseUrl).
                        getSignInResponse(Constants.API_KEY,Constants.MERCHANT_ID_Major,Constants.Hack_api_key, uName, uPass);
                call.enqueue(new Callback<SignInResponse>() {
                    @Override
                    public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                        // Device registration starts before the view is notified and uses the
                        // token from the sign-in details; it runs only when details are present,
                        // while the view is notified for any HTTP status.
                        if (response.body() != null && response.body().getDetails() != null) {
                            hitServer(response.body());
                        }

                        // A non-2xx status leaves the body null, so the view gets null here just
                        // as it does on a network failure.
                        signInView.SuccessSignIn(response.body());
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
     * Sends the Firebase instance token, platform "Android", the merchant ID and the sign-in token
     * from the body's details as the mobile-registration request. It relies on getDetails() being
     * non-null, which SignIn checks before calling it.
     */
    public void hitServer(SignInResponse body) {
        Log.i("getToken", "getToken" + FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl).
                getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),
                        "Android", Constants.MERCHANT_ID_Major, body.getDetails().getToken());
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
