/*
 * Validates sign-in input and posts the credentials. On success it registers the device for push
 * and then notifies the SignInView given at construction. SignIn rejects empty fields and
 * passwords shorter than six characters locally, and otherwise enqueues one Retrofit request.
 * hitServer takes the sign-in body and sends the Firebase instance-id token with that client's
 * token.
 */
package com.sydator.model;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sydator.pojo.RegisterMobileRes.RegisterMobileRes;
import com.sydator.pojo.SignInResponse.SignInResponse;
import com.sydator.presenter.SignInPresenter;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.Constants;
import com.sydator.view.SignInView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInPresenterImpl implements SignInPresenter
{
    private SignInView signInView;
    private Context context;

    public SignInPresenterImpl(SignInView signInView) {
        this.signInView = signInView;
    }

    @Override
    public void SignIn(String uName, String uPass)
    {
        // Both arguments must be non-null. If either is empty, EmptyField is reported and the
        // length check is skipped.
        if(uName.equals("") || uPass.equals(""))
        {
            signInView.EmptyField();
        }
        else
        {
           // The minimum here is 6 characters, matching sign-up, so shorter passwords are rejected
           // here before any request.
           if(uPass.length()<6)
           {
               signInView.PasswordLengthErr();
           }
           else
           {
               // The arguments go in the order API key, major merchant id, then the other key.
               // Most of the other calls put the two keys first, so keep this order if the call
               // changes.
               Call<SignInResponse> call= RestClient.getApiClient(Constants.baseUrl)
                       .getSignInResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major, Constants.Hack_api_key,
                       uName, uPass);
               call.enqueue(new Callback<SignInResponse>() {
                   @Override
                   public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response)
                   {
                       // Push registration starts before the view is told, and only for a
                       // successful reply that carries details. Registration reads the token from
                       // this same body.
                       if(response.isSuccessful() && response.body()!=null && response.body().getDetails()!=null)
                       {
                           hitServer(response.body());
                           signInView.SuccessSignIn(response.body());
                       }

                   }

                   @Override
                   public void onFailure(Call<SignInResponse> call, Throwable t)
                   {
                       // Only transport failures reach the view, as null. A non-2xx reply, or one
                       // without details, produces no callback.
                       signInView.SuccessSignIn(null);
                   }
               });
           }
        }
    }

    // Registers this device's push token with the server for the signed-in client
    public void hitServer(SignInResponse body)
    {
        // Expects a body with non-null details, which SignIn checks before calling. The Firebase
        // token is read once for the log and again for the request. The reply's status is only
        // logged, and failures are ignored.
        Log.i("getToken","getToken"+ FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call=RestClient.getApiClient(Constants.baseUrl)
                .getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),
                        "Android",Constants.MERCHANT_ID_Major,
                        body.getDetails().getToken());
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
