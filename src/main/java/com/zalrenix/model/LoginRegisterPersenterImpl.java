/*
 * Checks a mobile number and asks the server for a login or registration code for it, using one of
 * two endpoints chosen by a flag. CheckLoginORRegister reports empty or wrong-length input to the
 * view, then passes the number to oldLogin or newLogin. Each of those enqueues one asynchronous
 * Retrofit call. Each reports back through the view given to the constructor, which is the only
 * state the class holds.
 */
package com.zalrenix.model;

import android.util.Log;

import com.zalrenix.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.zalrenix.pojo.login_register.LoginOrRegister;
import com.zalrenix.presenter.LoginRegisterPresenter;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.Constants;
import com.zalrenix.view.LoginRegisterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterPersenterImpl implements LoginRegisterPresenter {

    /**
     * Receives every validation error and server result. It is set once, in the constructor.
     */
    LoginRegisterView loginRegisterView;


    public LoginRegisterPersenterImpl(LoginRegisterView loginRegisterView) {
        this.loginRegisterView = loginRegisterView;
    }


    @Override
    public void CheckLoginORRegister(String mobileNumber, boolean isNewLogin) {
        // mobileNumber must be non-null, since equals is called on it. The empty case is tested
        // first, so "" gets MobileFieldEmpty rather than the length error.
        if (mobileNumber.equals("")) {
            loginRegisterView.MobileFieldEmpty();
        } else if (mobileNumber.length() >= 10 && mobileNumber.length() <= 10) {
            // Reached only for exactly 10 characters, because the two bounds together allow no
            // other length. The characters themselves are not checked, so ten letters pass too.
            if (isNewLogin) {
                newLogin(mobileNumber);
            } else {
                oldLogin(mobileNumber);
            }
        } else {
            // Any length other than 10 ends here without a request. For example, a 9- or
            // 11-character number gets MobileLengthErr.
            loginRegisterView.MobileLengthErr();
        }
    }

    private void oldLogin(String mobileNumber) {
        Log.i("SEND_OTP", "Old Login");

        // The arguments here come in a different order from the getOtp call in newLogin: the
        // number comes second and the merchant id third.
        Call<LoginOrRegister> call = RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(Constants.API_KEY, mobileNumber, Constants.MERCHANT_ID_Major, Constants.Hack_api_key);
        call.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {
                // Only a 2xx reply's body reaches the view; other replies, like network
                // failures, reach it as null.
                if (response.isSuccessful()) {
                    loginRegisterView.SuccessSignInOrRegister(response.body());
                } else {
                    loginRegisterView.SuccessSignInOrRegister(null);
                }
            }

            @Override
            public void onFailure(Call<LoginOrRegister> call, Throwable t) {
                loginRegisterView.SuccessSignInOrRegister(null);
            }
        });
    }

    private void newLogin(String mobileNumber) {
        Log.i("SEND_OTP", "New Login");

        // This call returns a different response type from oldLogin's, and its results go to
        // newLoginSuccess instead of SuccessSignInOrRegister.
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl).getOtp(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobileNumber);

        call.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
                // Only 2xx replies reach the view. Other replies are only logged; a network
                // failure reaches the view as null.
                if (response.isSuccessful()) {
                    loginRegisterView.newLoginSuccess(response.body());
                } else {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<getOtpNewLogin> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
                loginRegisterView.newLoginSuccess(null);
            }
        });
    }
}
