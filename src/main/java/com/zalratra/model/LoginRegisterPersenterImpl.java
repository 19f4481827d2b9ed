/*
 * Starts sign-in from a mobile number. CheckLoginORRegister validates the number and, depending on
 * isNewLogin, sends it either to the OTP endpoint through newLogin or to the login-or-register
 * endpoint through oldLogin. Each path is one asynchronous Retrofit call carrying the API keys and
 * the major merchant id from Constants. Each path reports back through its own view method:
 * oldLogin through SuccessSignInOrRegister, newLogin through newLoginSuccess.
 */
package com.zalratra.model;

import android.util.Log;

import com.zalratra.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.zalratra.pojo.login_register.LoginOrRegister;
import com.zalratra.presenter.LoginRegisterPresenter;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.Constants;
import com.zalratra.view.LoginRegisterView;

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
        // An empty string gets MobileFieldEmpty before any length check. For example, "98765"
        // passes this test and gets MobileLengthErr, while "9876543210" is sent on.
        if (mobileNumber.equals("")) {
            loginRegisterView.MobileFieldEmpty();
        } else if (mobileNumber.length() >= 10 && mobileNumber.length() <= 10) {
            if (isNewLogin){
                newLogin(mobileNumber);
            }
            else {
                oldLogin(mobileNumber);
            }

        } else {
            loginRegisterView.MobileLengthErr();
        }
    }

    /**
     * Every outcome reaches SuccessSignInOrRegister: the body on a 2xx response, and null on any
     * other response or on network failure.
     */
    private void oldLogin(String mobileNumber) {
        Log.i("SEND_OTP","Old Login");
        Call<LoginOrRegister> call = RestClient.getApiClient
                (Constants.baseUrl).getLoginOrReigster(Constants.API_KEY,
                mobileNumber, Constants.MERCHANT_ID_Major, Constants.Hack_api_key);
        call.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {
                if (response.isSuccessful()) {
                    loginRegisterView.SuccessSignInOrRegister(response.body());
                } else {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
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
        Log.i("SEND_OTP","New Login");
        // The arguments come in a different order from oldLogin's call: keys first, then the
        // merchant id and the number.
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl).getOtp(Constants.API_KEY, Constants.Hack_api_key,
                Constants.MERCHANT_ID_Major, mobileNumber);
        call.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
                // Only a 2xx response reaches newLoginSuccess. Other responses are logged; a
                // network failure reaches it as null.
                if (response.isSuccessful()){
                    loginRegisterView.newLoginSuccess(response.body());
                }
                else
                    {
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
