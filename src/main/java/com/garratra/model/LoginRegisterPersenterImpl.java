/*
 * Checks a mobile number and then either asks the server to log in or register it (the older flow)
 * or asks it to send an OTP (the newer flow). Results go to the LoginRegisterView given at
 * construction. CheckLoginORRegister is the only entry point. Each private method enqueues one
 * asynchronous Retrofit call, so the view is called later from a callback, not before
 * CheckLoginORRegister returns.
 */
package com.garratra.model;

import android.util.Log;

import com.garratra.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.garratra.pojo.login_register.LoginOrRegister;
import com.garratra.presenter.LoginRegisterPresenter;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.Constants;
import com.garratra.view.LoginRegisterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterPersenterImpl implements LoginRegisterPresenter {
    LoginRegisterView loginRegisterView ;
    public LoginRegisterPersenterImpl(LoginRegisterView loginRegisterView) {
        this.loginRegisterView = loginRegisterView;

    }

    @Override
    public void CheckLoginORRegister(String mobile, boolean newLogin) {
        // The checks run in order, so an empty string reports MobileFieldEmpty and never reaches
        // the length test. The characters are not checked to be digits.
        if (mobile.equals("")) {
           loginRegisterView.MobileFieldEmpty();
        }
        else if ( mobile.length() < 10 || mobile.length() > 10) {
           // Any length other than exactly 10 fails: "98765" (5) and "98765432101" (11) both
           // report MobileLengthErr.
           loginRegisterView.MobileLengthErr();
        }
        else if(newLogin){
            newLogin(mobile);
        }
        else {
            oldLogin(mobile);
        }
    }

    private void oldLogin(String mobile) {

        Call<LoginOrRegister> call = RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(Constants.API_KEY, mobile, Constants.MERCHANT_ID_Major, Constants.Hack_api_key);
        call.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {
                // This runs for every HTTP status. On a non-2xx reply body() is null, so the view
                // sees the same null it gets on a network failure.
                loginRegisterView.SuccessSignInOrRegister(response.body());
            }

            @Override
            public void onFailure(Call<LoginOrRegister> call, Throwable t) {
                loginRegisterView.SuccessSignInOrRegister(null);
            }
        });


    }

    private void newLogin(String mobile) {
        // The argument order differs from oldLogin: the key pair comes first and the mobile number
        // last.
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl).getOtp(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,mobile);
        call.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
              // Only 2xx responses reach the view. Error bodies are logged and produce no view
              // callback; a network failure reaches the view as null.
              if(response.isSuccessful()){
                loginRegisterView.newLoginSuccess(response.body());
              }
              else {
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
