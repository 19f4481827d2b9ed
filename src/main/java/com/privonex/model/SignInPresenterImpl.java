/*
 * Checks a user name and password on the device, signs the user in through the REST client, then
 * registers the device for push messages. SignIn validates locally first. On a reply with a body,
 * hitServer sends the Firebase token together with the sign-in token, and then the view receives
 * the sign-in response. Both network calls are asynchronous, so the view may hear of the sign-in
 * before registration finishes.
 */
package com.privonex.model;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.privonex.pojo.RegisterMobileRes.RegisterMobileRes;
import com.privonex.pojo.SignInResponse.SignInResponse;
import com.privonex.presenter.SignInPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.SignInView;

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
        // Emptiness is checked before length, so an empty password reports EmptyField, not
        // PasswordLengthErr. A five-character password such as "abcde" gives PasswordLengthErr and
        // sends no request.
        if (uName.equals("")||uPass.equals("")){
            signInView.EmptyField();
        }
        else if(uPass.length()<6){
            signInView.PasswordLengthErr();
        }
        else{
            Call<SignInResponse> call= RestClient.getApiClient(Constants.baseUrl).getSignInResponse(Constants.API_KEY,Constants.MERCHANT_ID_Major,Constants.Hack_api_key,uName,uPass);
            call.enqueue(new Callback<SignInResponse>() {
                @Override
                public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                    // Push registration starts before the view is notified and uses the token from
                    // this sign-in body; both run only when a body is present.
                    if (response.body() != null) {
                        hitServer(response.body());
                        signInView.SuccessSignIn(response.body());
                    }


                }

                @Override
                public void onFailure(Call<SignInResponse> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Reads the client token from body.getDetails(), so it expects a sign-in body that carries
     * details; the registration reply's status code is only logged.
     */
    public void hitServer(SignInResponse body) {
            Log.i("getToken","getToken"+ FirebaseInstanceId.getInstance().getToken());

            Call<RegisterMobileRes> RegisterMobileRes=RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),
                    "Android",Constants.MERCHANT_ID_Major,body.getDetails().getToken());
            RegisterMobileRes.enqueue(new Callback<RegisterMobileRes>() {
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
