/*
 * Signs a user in with name and password and, when the reply has details, registers the device for
 * push messages. SignIn validates locally, then enqueues the sign-in request. Its callback may
 * start hitServer and then hands the body, or null on failure, to the view. hitServer uses the
 * token from the reply's details.
 */
package com.galralor.model;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.galralor.pojo.RegisterMobileRes.RegisterMobileRes;
import com.galralor.pojo.SignInResponse.SignInResponse;
import com.galralor.presenter.SignInPresenter;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.Constants;
import com.galralor.view.SignInView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInPresenterImpl implements SignInPresenter {

    /**
     * View that receives validation errors and sign-in results; set by the constructor.
     */
    private SignInView signInView;
    private Context context;

    public SignInPresenterImpl(SignInView signInView) {
        this.signInView = signInView;
    }

    @Override
    public void SignIn(String uName, String uPass) {
        // Empty fields are reported before length. A password needs at least 6 characters: 5
        // characters are rejected and 6 pass.
        if (uName.equals("") || uPass.equals("")) {
            signInView.EmptyField();
        } else {
            if (uPass.length() < 6) {
                signInView.PasswordLengthErr();
            } else {

                // Name and password are sent unchanged; the password is not trimmed, so leading or
                // trailing spaces count toward the length check above.
                Call<SignInResponse> call = RestClient.getApiClient(Constants.baseUrl)
                        .getSignInResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major
                                , Constants.Hack_api_key, uName, uPass);
                call.enqueue(new Callback<SignInResponse>() {
                    @Override
                    public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                        // Registration starts before the view is told of the sign-in, when the reply
                        // carries details. Every reply is passed on, whatever its HTTP status or content.
                        if (response.body() != null && response.body().getDetails() != null) {
                            hitServer(response.body());
                        }
                        signInView.SuccessSignIn(response.body());
                    }

                    @Override
                    public void onFailure(Call<SignInResponse> call, Throwable t) {
                        // Network failures reach the same view method with null, so SuccessSignIn
                        // has to handle a null response.
                        signInView.SuccessSignIn(null);
                    }
                });
            }
        }
    }
    /**
     * Registers this device by sending the Firebase instance token, the platform "Android", the
     * major merchant id and the sign-in token. Callers must pass a body whose details are
     * non-null, which the sign-in callback checks before calling. Only the reply's HTTP status is
     * logged.
     */
    public void hitServer(SignInResponse body) {
        Log.i("getToken", "getToken" + FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl)
                .getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),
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
