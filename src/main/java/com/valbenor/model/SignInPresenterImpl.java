package com.valbenor.model;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.valbenor.pojo.RegisterMobileRes.RegisterMobileRes;
import com.valbenor.pojo.SignInResponse.SignInResponse;
import com.valbenor.presenter.SignInPresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.Constants;
import com.valbenor.view.SignInView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for username and password sign-in. Every response carrying sign-in details also
 * triggers device registration for push messages.
 */
public class SignInPresenterImpl implements SignInPresenter {

    private Context context;
    private SignInView signInView;

    public SignInPresenterImpl(SignInView signInView) {
        this.signInView = signInView;
    }

    @Override
    public void SignIn(String uName, String uPass) {

        // Checks run in order and stop at the first failure: empty fields first, then length. A
        // password needs at least 6 characters here, so a 6-character password that sign-up
        // accepts is also accepted at sign-in.
        if(uName.equals("")||uPass.equals("")){
            signInView.EmptyField();
        }else if(uPass.length()<6){
            signInView.PasswordLengthErr();
        }else {
            Call<SignInResponse> call = RestClient.getApiClient(Constants.baseUrl).getSignInResponse(Constants.API_KEY,Constants.MERCHANT_ID_Major,Constants.Hack_api_key,uName,uPass);
            call.enqueue(new Callback<SignInResponse>() {
                @Override
                public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                    // Registration is started before the view is told about the sign-in. Both run
                    // only when the response carries sign-in details.
                    SignInResponse body = response.body();
                    if (body != null && body.getDetails() != null) {
                        hitServer(body);
                        signInView.SuccessSignIn(body);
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
     * Sends the Firebase token, platform "Android", merchant id and the client token from the
     * sign-in details.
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
