/*
 * Checks sign-in input and sends the user name and password to the server. On a usable answer, it
 * registers the device's Firebase token before telling the SignInView given at construction. Input
 * errors are reported at once through EmptyField or PasswordLengthErr. Server outcomes arrive
 * later through SuccessSignIn, and the hitServer follow-up request only logs its own result.
 */
package com.jalrenia.model;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jalrenia.pojo.RegisterMobileRes.RegisterMobileRes;
import com.jalrenia.pojo.SignInResponse.SignInResponse;
import com.jalrenia.presenter.SignInPresenter;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.Constants;
import com.jalrenia.view.SignInView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInPresenterImpl implements SignInPresenter {
    private Context context;
    private SignInView signInView;

    public SignInPresenterImpl( SignInView signInView) {
        this.signInView = signInView;
    }

    /**
     * Checks run in order: an empty name or password first, then the length. Both arguments must
     * be non-null, since equals and length are called on them. Whitespace counts as content, so a
     * password of " " passes the empty check and then fails on length.
     */
    @Override
    public void SignIn(String uName, String uPass) {
        if (uName.equals("") || uPass.equals("")) {
            signInView.EmptyField();
        } else {
            // At least 6 characters are needed, as sign-up asks. A 5-character password stops here
            // with PasswordLengthErr and sends no request.
            if (uPass.length() < 6) {
                signInView.PasswordLengthErr();
            } else
            {
                // The keys go in this order, API_KEY, MERCHANT_ID_Major and then Hack_api_key,
                // ahead of the credentials.
                Call<SignInResponse> call =
                        RestClient.getApiClient(Constants.baseUrl).
                                getSignInResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major, Constants.Hack_api_key, uName, uPass);

                call.enqueue(new Callback<SignInResponse>() {
                                 @Override
                                 public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                                     // Registration starts before the view is told; both need a
                                     // body with details, as they read body.getDetails().
                                     if (response.body() != null && response.body().getDetails() != null) {
                                         hitServer(response.body());
                                         signInView.SuccessSignIn(response.body());
                                     }
                                 }

                                 @Override
                                 public void onFailure(Call<SignInResponse> call, Throwable t) {
                                     // A transport failure reaches the view as null. A reply with
                                     // no body or no details produces no callback at all, so the
                                     // view cannot count on hearing back.
                                     signInView.SuccessSignIn(null);
                                 }
                             }
                );
            }
        }
    }


    /**
     * Sends the Firebase instance token, the platform name "Android", MERCHANT_ID_Major and the
     * sign-in token from body.getDetails() to the server. The body and its details must be
     * non-null. Only the HTTP status is logged and failures are ignored, so sign-in does not
     * depend on this call.
     */
    public void hitServer(SignInResponse body)
    {
        Log.i("getToken","getToken"+ FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call =
                RestClient.getApiClient(Constants.baseUrl).
                        getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),"Android", Constants.MERCHANT_ID_Major,body.getDetails().getToken());

        call.enqueue(new Callback<RegisterMobileRes>() {
            @Override
            public void onResponse(Call<RegisterMobileRes> call, Response<RegisterMobileRes> response)
            {
                Log.i("code", String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<RegisterMobileRes> call, Throwable t)
            {

            }
        });
    }
}
