/*
 * Validates a mobile number and then starts one of two sign-in flows. CheckLoginORRegister rejects
 * an empty number through MobileFieldEmpty and any other length than 10 through MobileLengthErr. A
 * valid number goes to newLogin when the flag is true, which requests an OTP, or to oldLogin
 * otherwise, which calls the login-or-register endpoint. Each flow reports through its own view
 * callback, newLoginSuccess or SuccessSignInOrRegister.
 */
package com.jalrotor.model;

import android.util.Log;

import com.jalrotor.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.jalrotor.pojo.login_register.LoginOrRegister;
import com.jalrotor.presenter.LoginRegisterPresenter;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.Constants;
import com.jalrotor.view.LoginRegisterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterPersenterImpl implements LoginRegisterPresenter {

    LoginRegisterView loginRegisterView;

    public LoginRegisterPersenterImpl(LoginRegisterView loginRegisterView) {
        this.loginRegisterView = loginRegisterView;
    }

    @Override
    public void CheckLoginORRegister(String mobileNumber, boolean newLogin) {

        // Emptiness is tested first, so "" gets MobileFieldEmpty rather than the length error;
        // mobileNumber must be non-null.
        if (mobileNumber.equals("")) {

            loginRegisterView.MobileFieldEmpty();

        } else if (mobileNumber.length() >= 10 && mobileNumber.length() <= 10) {

            // Reached only when both bounds hold, which means exactly 10 characters; e.g. "98765"
            // gets MobileLengthErr. Only the length is checked, not whether the characters are
            // digits.
            if (newLogin) {
                newLogin(mobileNumber);
            } else {
                oldLogin(mobileNumber);
            }
        } else {
            loginRegisterView.MobileLengthErr();
        }
    }

    private void oldLogin(String mobileNumber) {

        Log.i("SEND_OTP", "Old Login");
        // The argument order differs from getOtp in newLogin: the number comes second and the
        // second key last.
        Call<LoginOrRegister> call = RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(Constants.API_KEY,
                mobileNumber, Constants.MERCHANT_ID_Major, Constants.Hack_api_key);
        call.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call,
                                   Response<LoginOrRegister> response) {
                // Every HTTP response is forwarded to the view. A network failure reaches it as a
                // null body.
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
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl)
                .getOtp(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobileNumber);
        call.enqueue(new Callback<getOtpNewLogin>() {

            @Override
            public void onResponse(Call<getOtpNewLogin> call,
                                   Response<getOtpNewLogin> response) {

                // Only 2xx bodies reach newLoginSuccess. Error responses are only logged; a
                // network failure reaches it as null.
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
