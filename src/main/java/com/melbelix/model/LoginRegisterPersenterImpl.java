package com.melbelix.model;

import android.util.Log;

import com.melbelix.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.melbelix.pojo.login_register.LoginOrRegister;
import com.melbelix.presenter.LoginRegisterPresenter;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.Constants;
import com.melbelix.view.LoginRegisterView;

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
        // An empty number is reported before the length check, so it never shows as a length
        // error.
        if (mobileNumber.equals("")) {
            loginRegisterView.MobileFieldEmpty();
        } else {
            // Only a number of exactly 10 characters goes on to a login request. Any other length
            // reports a length error.
            if (mobileNumber.length() >= 10 && mobileNumber.length() <= 10) {
                if (isNewLogin) {
                    // This will send one time password on mobile and so we can log in newly
                    newLogin(mobileNumber);
                } else {
                    // This will get login or register number and we can login old fashion way
                    oldLogin(mobileNumber);
                }
            } else {
                loginRegisterView.MobileLengthErr();
            }
        }
    }

    private void oldLogin(String mobileNumber) {
        Log.i("SEND_OTP", "Old Login");
        // Uses Constants.MERCHANT_ID_Major, like newLogin.
        Call<LoginOrRegister> call = RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(Constants.API_KEY, mobileNumber, Constants.MERCHANT_ID_Major, Constants.Hack_api_key);
        call.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {
                // Runs for every HTTP status, so body() is null on a non-2xx reply. Network
                // failures also reach the view as null.
                loginRegisterView.SuccessSignInOrRegister(response.body());
            }

            @Override
            public void onFailure(Call<LoginOrRegister> call, Throwable t) {
                loginRegisterView.SuccessSignInOrRegister(null);
            }
        });
    }

    private void newLogin(String mobileNumber) {
        Log.i("SEND_OTP", "New Login");
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl).getOtp(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobileNumber);
        call.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
                // Unlike oldLogin, only a 2xx reply reaches the view. Other replies are only
                // logged; a network failure reaches the view as null.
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
