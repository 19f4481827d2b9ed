/*
 * Validates a mobile number and starts one of two sign-in requests. An empty number calls
 * MobileFieldEmpty, and any length other than ten calls MobileLengthErr. A ten-character number
 * goes to newLogin or oldLogin according to the isNewLogin flag. Each path uses its own Retrofit
 * endpoint and view callback, with the keys and merchant id from Constants.
 */
package com.fenvetec.model;

import android.util.Log;

import com.fenvetec.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.fenvetec.pojo.login_register.LoginOrRegister;
import com.fenvetec.presenter.LoginRegisterPresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.Constants;
import com.fenvetec.view.LoginRegisterView;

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
        if (mobileNumber.equals("")) {
            loginRegisterView.MobileFieldEmpty();
        } else if (mobileNumber.length() >= 10 && mobileNumber.length() <= 10) {
            if (isNewLogin) {
                newLogin(mobileNumber);
            } else {
                oldLogin(mobileNumber);
            }
        } else {
            loginRegisterView.MobileLengthErr();
        }
    }

    /**
     * Uses the older login-or-register endpoint, whose arguments come in a different order from
     * getOtp's: key, mobile, merchant id, then the second key.
     */
    private void oldLogin(String mobileNumber) {

        Log.i("SEND_OTP", "Old Login");
            Call<LoginOrRegister> call = RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(Constants.API_KEY, mobileNumber,
                    Constants.MERCHANT_ID_Major, Constants.Hack_api_key);

            call.enqueue(new Callback<LoginOrRegister>() {

                @Override
                public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {

                    // Any HTTP response is passed to the view, whatever its status. Network
                    // failures reach the view as a null body.
                    loginRegisterView.SuccessSignInOrRegister(response.body());
                }

                @Override
                public void onFailure(Call<LoginOrRegister> call, Throwable t) {
                    loginRegisterView.SuccessSignInOrRegister(null);
                }
            });

    }

    /**
     * Requests an OTP through the getOtp endpoint and reports to newLoginSuccess.
     */
    private void newLogin(String mobileNumber) {
        Log.i("SEND_OTP", "New Login");
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl).getOtp(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobileNumber);
        call.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
                // Only a successful OTP response reaches the view. Error responses are only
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
