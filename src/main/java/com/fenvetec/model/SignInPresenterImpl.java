package com.fenvetec.model;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.fenvetec.pojo.RegisterMobileRes.RegisterMobileRes;
import com.fenvetec.pojo.SignInResponse.SignInResponse;
import com.fenvetec.presenter.SignInPresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.Constants;
import com.fenvetec.view.SignInView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInPresenterImpl implements SignInPresenter {


    private Context context;
    private SignInView signInView;

    public SignInPresenterImpl(SignInView signInView) {
        this.signInView = signInView;
    }


    @Override
    public void SignIn(String uName, String uPass) {

        // Emptiness is checked before length. The password needs at least 6 characters, as at
        // sign-up.
        if (uName.equals("")||uPass.equals("")){

            signInView.EmptyField();

        }else if (uPass.length()<6){
            signInView.PasswordLengthErr();

        }else {

            // Argument order differs from most other calls: the merchant id comes before
            // Hack_api_key.
            Call<SignInResponse> call = RestClient.getApiClient(Constants.baseUrl).getSignInResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major,Constants.Hack_api_key,uName,uPass);

            call.enqueue(new Callback<SignInResponse>() {
                @Override
                public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {

                    // Device registration starts before the view is told and uses the token from
                    // this sign-in response. Registration runs only when the response carries details;
                    // the view is told on every response, whatever its status.
                    SignInResponse body = response.body();
                    if (body != null && body.getDetails() != null) {
                        hitServer(body);
                    }

                    signInView.SuccessSignIn(body);
                }

                @Override
                public void onFailure(Call<SignInResponse> call, Throwable t) {
                    signInView.SuccessSignIn(null);
                }
            });
        }

    }

    // Registers the device FCM token with the server for the signed-in client
    public void hitServer(SignInResponse body) {

        // getToken() is called once for the log and again for the request, and returns null until
        // Firebase has issued a token.
        Log.i("getToken","getToken"+FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(
                FirebaseInstanceId.getInstance().getToken(),"Android", Constants.MERCHANT_ID_Major,body.getDetails().getToken());
        call.enqueue(new Callback<RegisterMobileRes>() {
            @Override
            public void onResponse(Call<RegisterMobileRes> call, Response<RegisterMobileRes> response) {
                // The registration result is only logged and never reaches the view.
                Log.i("code", String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<RegisterMobileRes> call, Throwable t) {
            }
        });

    }

}
