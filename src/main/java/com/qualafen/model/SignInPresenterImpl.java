/*
 * Signs a user in with name and password and, on a usable answer, registers the device for push
 * notifications. SignIn rejects empty fields and short passwords before enqueuing the sign-in
 * call. A body with details triggers hitServer and then SuccessSignIn on the SignInView. hitServer
 * sends the Firebase instance token together with the session token taken from the sign-in
 * details.
 */
package com.qualafen.model;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.qualafen.pojo.RegisterMobileRes.RegisterMobileRes;
import com.qualafen.pojo.SignInResponse.SignInResponse;
import com.qualafen.presenter.SignInPresenter;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.Constants;
import com.qualafen.view.SignInView;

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

        // Either empty field ends with EmptyField, and neither may be null, since equals is called
        // on both.
        if (uName.equals("")||uPass.equals("")){
            signInView.EmptyField();
        }else {
            // Sign-in needs at least 6 characters, the same minimum that sign-up accepts. A
            // shorter password is refused here before any request.
            if (uPass.length()<6)
            {
                signInView.PasswordLengthErr();
            }
            else {
                // Argument order here is API_KEY, merchant id, Hack_api_key, then name and
                // password, which differs from the calls that pass both keys first.
                Call<SignInResponse> call = RestClient.getApiClient(Constants.baseUrl).getSignInResponse(Constants.API_KEY, Constants.MERCHANT_ID_Major, Constants.Hack_api_key,uName,uPass);
                call.enqueue(new Callback<SignInResponse>() {
                    @Override
                    public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {

                        // Push registration is started, when the body carries details, before the
                        // view is notified. The view is called only for such a body.
                        if (response.body() != null && response.body().getDetails() != null) {
                            hitServer(response.body());
                            signInView.SuccessSignIn(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<SignInResponse> call, Throwable t) {
                        // A network failure calls SuccessSignIn with null, so the view treats null
                        // as failure.
                        signInView.SuccessSignIn(null);
                    }
                });
            }
        }
    }

    /**
     * Reads the token from body.getDetails(), so the body and its details must be non-null; SignIn
     * calls this only after checking both. The logged token and the token sent come from two
     * separate getToken reads.
     */
    public void hitServer(SignInResponse body) {
        Log.i("getToken","getToken"+FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl).
                getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),"Android",Constants.MERCHANT_ID_Major,body.getDetails().getToken());
        call.enqueue(new Callback<RegisterMobileRes>() {
            @Override
            public void onResponse(Call<RegisterMobileRes> call, Response<RegisterMobileRes> response) {
                // Only the status code is logged; neither the registration result nor a failure
                // reaches the view.
                Log.i("code", String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<RegisterMobileRes> call, Throwable t) {

            }
        });
    }


}
