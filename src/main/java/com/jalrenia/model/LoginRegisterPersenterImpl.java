/*
 * Validates a mobile number and then starts one of two sign-in flows. The empty check runs before
 * the length check, so "" reports MobileFieldEmpty, not a length error. The old flow calls
 * getLoginOrReigster and always answers through SuccessSignInOrRegister, with null for errors and
 * failures. The new flow calls getOtp and answers through newLoginSuccess. Each flow passes
 * Constants.API_KEY, Constants.Hack_api_key and Constants.MERCHANT_ID_Major, but in a different
 * argument order.
 */
package com.jalrenia.model;

import android.util.Log;

import com.jalrenia.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.jalrenia.pojo.login_register.LoginOrRegister;
import com.jalrenia.presenter.LoginRegisterPresenter;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.Constants;
import com.jalrenia.view.LoginRegisterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterPersenterImpl implements LoginRegisterPresenter {
    LoginRegisterView loginRegisterView;
    public LoginRegisterPersenterImpl(LoginRegisterView loginRegisterView) {
        this.loginRegisterView = loginRegisterView;
    }

    @Override
    public void CheckLoginORRegister(String mobileNumber, boolean isNewLogin) {
        // Only the length is checked, not that the characters are digits: "12345abcde" passes,
        // while a 9- or 11-character number gets MobileLengthErr.
        if(mobileNumber.equals(""))
        {
            loginRegisterView.MobileFieldEmpty();
        } else if (!(mobileNumber.length()>=10 && mobileNumber.length() <=10))
        {
            loginRegisterView.MobileLengthErr();
        } else if(isNewLogin)
        {
            newLogin(mobileNumber);
        } else {
            oldLogin(mobileNumber);
        }
    }

    private void oldLogin(String mobileNumber) {
        Log.i("SEND_OTP","Old Login");
        // The arguments here are the API key, mobile number, merchant id and Hack_api_key, in that
        // order, unlike the order used by getOtp below.
        Call<LoginOrRegister> call = RestClient.getApiClient(Constants.baseUrl).
                getLoginOrReigster(Constants.API_KEY, mobileNumber, Constants.MERCHANT_ID_Major, Constants.Hack_api_key);
        call.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {
                        // Only a successful response body goes to the view; errors are logged and,
                        // like a network failure, reach the view as null.
                        if(response.isSuccessful()) {
                            loginRegisterView.SuccessSignInOrRegister(response.body());
                        } else {
                            Log.i("errorBody", String.valueOf(response.errorBody()));
                            loginRegisterView.SuccessSignInOrRegister(null);
                        }
            }
            @Override
            public void onFailure(Call<LoginOrRegister> call, Throwable t) {
                // The failure is not logged here, unlike in newLogin.
                loginRegisterView.SuccessSignInOrRegister(null);
            }
        });
    }

    private void newLogin(String mobileNumber) {
        Log.i("SEND_OTP","New Login");
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl)
                .getOtp(Constants.API_KEY, Constants.Hack_api_key,
                        Constants.MERCHANT_ID_Major, mobileNumber);
        call.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
                // Only a successful OTP response reaches the view. Errors are logged; a network
                // failure reaches the view as null.
                if(response.isSuccessful()) {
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
