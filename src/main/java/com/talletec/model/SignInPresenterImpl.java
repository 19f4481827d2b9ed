/*
 * Checks the sign-in fields and posts the user name and password to the server. If the reply
 * carries details, it registers the device's Firebase token with the returned user token and
 * passes the reply to SignInView. hitServer depends on the sign-in reply, because it reads the
 * token from that reply's details.
 */
package com.talletec.model;

import android.content.Context;
import android.util.Log;

import com.talletec.pojo.RegisterMobileRes.RegisterMobileRes;
import com.talletec.pojo.SignInResponse.SignInResponse;
import com.talletec.presenter.SignInPresenter;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.Constants;
import com.talletec.view.SignInView;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInPresenterImpl implements SignInPresenter {
    private SignInView signInView;
    private Context context;

    public SignInPresenterImpl(SignInView signInView){
        this.signInView = signInView;
    }


    /**
     * Checks run in order: empty fields first, then a password shorter than 6 characters. A
     * 5-character password is rejected and a 6-character one passes, matching sign-up.
     */
    @Override
    public void SignIn(String uName, String uPass) {
        if(uName.equals("") || uPass.equals("")) {
            signInView.EmptyField();
        }
        else if(uPass.length() < 6) {
            signInView.PasswordLengthErr();


        }   else {
            // The arguments go in the order API key, merchant id, second key, which differs from
            // the key, key, merchant order used for sign-up's neighbours. The order must match the
            // RestClient method's parameters.
            Call<SignInResponse> call = RestClient.getApiClient(Constants.baseUrl)
                    .getSignInResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major,
                            Constants.Hack_api_key, uName, uPass);

            call.enqueue(new Callback<SignInResponse>() {
                @Override
                public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                    // Success here means a non-null body with details, not a 2xx status. Device
                    // registration starts before the view is told. A reply without details gets no
                    // callback at all.
                    if (response.body() != null && response.body().getDetails() != null) {
                        hitServer(response.body());
                            signInView.SuccessSignIn(response.body());
                    }

                }

                @Override
                public void onFailure(Call<SignInResponse> call, Throwable t) {
                    // A transport failure reaches the view as SuccessSignIn(null).
                    signInView.SuccessSignIn(null);
                }
            });
        }
    }


    /**
     * body and body.getDetails() must both be non-null, which onResponse checks before calling.
     * Only the HTTP status of the registration is logged.
     */
    public void hitServer(SignInResponse body) {
        Log.i("getToken", "getToken"+ FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl)
                .getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(), "Android",
                        Constants.MERCHANT_ID_Major, body.getDetails().getToken());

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
