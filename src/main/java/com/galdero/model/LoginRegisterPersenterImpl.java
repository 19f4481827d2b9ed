/*
 * Starts login or registration by mobile number. It validates the number, then picks one of two
 * Retrofit endpoints by isNewLogin and reports to LoginRegisterView. The old flow answers through
 * SuccessSignInOrRegister. The new OTP flow answers through newLoginSuccess, passing null on
 * network failure and making no callback for a non-2xx status.
 */
package com.galdero.model;

import android.util.Log;

import com.galdero.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.galdero.pojo.login_register.LoginOrRegister;
import com.galdero.presenter.LoginRegisterPresenter;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.Constants;
import com.galdero.view.LoginRegisterView;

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
        // The checks run in order: an empty string gives MobileFieldEmpty, then length is checked.
        // Both bounds are 10, so only exactly 10 characters pass; "98765" and a 12-character
        // "+91…" both give MobileLengthErr. Digits are not checked.
        if (mobileNumber.equals("")) {
            loginRegisterView.MobileFieldEmpty();
        } else if (mobileNumber.length() >= 10 && mobileNumber.length() <= 10) {
            if (isNewLogin) {
                // call new login api
                newLogin(mobileNumber);
            } else {
                // call old login api
                oldLogin(mobileNumber);
            }
        } else {
            loginRegisterView.MobileLengthErr();
        }

    }

    private void oldLogin(String mobileNumber) {
        Log.i("SEND_OTP","Old Login");
        // This endpoint takes the API key, number, major merchant id and Constants.Hack_api_key in
        // that order, which differs from getOtp below. Arguments must follow each RestClient
        // method's own order.
        Call<LoginOrRegister> call = RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(Constants.API_KEY, mobileNumber, Constants.MERCHANT_ID_Major, Constants.Hack_api_key);
        call.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {
                // Every HTTP status is forwarded, with a null body for non-2xx. Network failures
                // are forwarded as a null body too.
                loginRegisterView.SuccessSignInOrRegister(response.body());
            }

            @Override
            public void onFailure(Call<LoginOrRegister> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
                loginRegisterView.SuccessSignInOrRegister(null);
            }
        });
    }

    private void newLogin(String mobileNumber) {
        Log.i("SEND_OTP","New Login");
        // Both login paths use Constants.MERCHANT_ID_Major rather than MERCHANT_ID.
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl).getOtp(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobileNumber);
        call.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
                // Only a 2xx response reaches the view here. An error status is just logged, so a
                // screen waiting on newLoginSuccess gets no reply.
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
