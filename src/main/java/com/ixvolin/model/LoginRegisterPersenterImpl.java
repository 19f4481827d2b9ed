/*
 * Validates a mobile number, then starts one of two login flows against the server, chosen by
 * isNewLogin. The older flow calls a login-or-register endpoint and reports through
 * SuccessSignInOrRegister. The newer flow requests an OTP and reports through newLoginSuccess.
 * Validation errors reach the view right away, while server results arrive later from the
 * asynchronous callbacks.
 */
package com.ixvolin.model;

import android.util.Log;

import com.ixvolin.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.ixvolin.pojo.login_register.LoginOrRegister;
import com.ixvolin.presenter.LoginRegisterPresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.Constants;
import com.ixvolin.view.LoginRegisterView;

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
        // The checks run in order, empty first and then length, so "" reports MobileFieldEmpty
        // rather than a length error. A null number throws NullPointerException.
        if (mobileNumber.equals("")){
            loginRegisterView.MobileFieldEmpty();
        }else if (mobileNumber.length() >= 10 && mobileNumber.length() <= 10) {

            // true selects the OTP flow; false keeps the older login-or-register request.
            if (isNewLogin){

                newLogin(mobileNumber);


            }else {
                oldLogin(mobileNumber);
            }

        }else {
            loginRegisterView.MobileLengthErr();
        }

    }

    /**
     * Older flow: the view receives response.body() for any HTTP status. Network failures reach
     * it as a null body.
     */
    private void oldLogin(String mobileNumber) {

        Log.i("SEND_OTP", "Old Login");

        // The argument order differs from the OTP call: the mobile number comes second and
        // Hack_api_key comes last.
        Call<LoginOrRegister> call = RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(
                Constants.API_KEY,
                mobileNumber,
                Constants.MERCHANT_ID_Major,
                Constants.Hack_api_key
        );

        call.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {
                loginRegisterView.SuccessSignInOrRegister(response.body());
            }

            @Override
            public void onFailure(Call<LoginOrRegister> call, Throwable t) {
                loginRegisterView.SuccessSignInOrRegister(null);
            }
        });

    }

    /**
     * OTP flow: only a successful response reaches the view. Error bodies are only logged; a
     * network failure reaches the view as null.
     */
    private void newLogin(final String mobileNumber) {
        Log.i("SEND_OTP", "New Login");



        // Sends the same major merchant id as the older flow, with the keys placed ahead of the
        // mobile number.
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl).getOtp(
                Constants.API_KEY,
                Constants.Hack_api_key,
                Constants.MERCHANT_ID_Major,
                mobileNumber

        );

        call.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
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
