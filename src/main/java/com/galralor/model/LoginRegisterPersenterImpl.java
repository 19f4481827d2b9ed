/*
 * Checks a mobile number and then starts one of two login flows. The new flow requests a one-time
 * password and reports through newLoginSuccess. The old flow calls a combined login-or-register
 * endpoint and reports through SuccessSignInOrRegister. Both calls are asynchronous, and
 * CheckLoginORRegister returns before either result arrives. Validation failures call
 * MobileFieldEmpty or MobileLengthErr and send nothing.
 */
package com.galralor.model;

import android.util.Log;

import com.galralor.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.galralor.pojo.login_register.LoginOrRegister;
import com.galralor.presenter.LoginRegisterPresenter;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.Constants;
import com.galralor.view.LoginRegisterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterPersenterImpl implements LoginRegisterPresenter {
    LoginRegisterView loginRegisterView;

    public LoginRegisterPersenterImpl(LoginRegisterView loginRegisterView) {
        this.loginRegisterView = loginRegisterView;
    }

    @Override
    public void CheckLoginORRegister(final String getMobileNumber, boolean isNewLogin) {

        // Requires a non-null number, since equals is called on it.
        if (getMobileNumber.equals(""))
            loginRegisterView.MobileFieldEmpty();
        else if (!(getMobileNumber.length() >= 10 && getMobileNumber.length() <= 10))
            loginRegisterView.MobileLengthErr();
        else {
            if (isNewLogin) {
                newLogin(getMobileNumber);
            } else {
                oldLogin(getMobileNumber);
            }
        }
    }

    private void oldLogin(String getMobileNumber) {
        Log.i("SEND_OTP","Old Login");

        // The arguments come in a different order from getOtp below: here the mobile number is
        // second and Hack_api_key is last.
        Call<LoginOrRegister> call = RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(Constants.API_KEY, getMobileNumber, Constants.MERCHANT_ID_Major, Constants.Hack_api_key);
        call.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {
                // The body goes to the view whatever the HTTP status, so it may be null. Network
                // failures also reach the view, as a null body.
                loginRegisterView.SuccessSignInOrRegister(response.body());
            }

            @Override
            public void onFailure(Call<LoginOrRegister> call, Throwable t) {
                Log.i("errorBody",String.valueOf(t.getMessage()));
                loginRegisterView.SuccessSignInOrRegister(null);
            }
        });
    }

    private void newLogin(String getMobileNumber) {
        Log.i("SEND_OTP","New Login");

        // The new flow sends Hack_api_key second and the mobile number last, with
        // MERCHANT_ID_Major in both flows.
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl).getOtp(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, getMobileNumber);

        call.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
                // Only 2xx responses reach the view. Errors are only logged; a network failure
                // reaches the view as null.
                if(response.isSuccessful())
                    loginRegisterView.newLoginSuccess(response.body());
                else
                    Log.i("errorBody",String.valueOf(response.errorBody()));
            }

            @Override
            public void onFailure(Call<getOtpNewLogin> call, Throwable t) {
                Log.i("errorBody",String.valueOf(t.getMessage()));

                loginRegisterView.newLoginSuccess(null);

            }
        });
    }

}
