/*
 * Validates a mobile number and starts one of two sign-in flows, chosen by a flag from the caller.
 * The old flow asks the server to log in or register and reports through SuccessSignInOrRegister.
 * The new flow requests an OTP and reports through newLoginSuccess. Validation errors go to
 * MobileFieldEmpty or MobileLengthErr, and no request is sent for them.
 */
package com.privonex.model;

import android.util.Log;

import com.privonex.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.privonex.pojo.login_register.LoginOrRegister;
import com.privonex.presenter.LoginRegisterPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.LoginRegisterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterPersenterImpl implements LoginRegisterPresenter {

    LoginRegisterView loginRegisterView;

    public LoginRegisterPersenterImpl(LoginRegisterView loginRegisterView) {
        this.loginRegisterView = loginRegisterView;
    }


    @Override
    public void CheckLoginORRegister(String mobileNumber, boolean isNewLoginActive) {
        // mobileNumber must not be null. The length check admits exactly 10 characters, and digits
        // are not checked. For example, "98765" reaches MobileLengthErr.
        if (mobileNumber.equals("")) {
            loginRegisterView.MobileFieldEmpty();
        } else if (mobileNumber.length() >= 10 && mobileNumber.length() <= 10) {

            // Only the flag decides the flow; the number is sent unchanged either way.
            if (isNewLoginActive) {
                newLogin(mobileNumber);
            } else {
                oldLogin(mobileNumber);
            }

        } else {
            loginRegisterView.MobileLengthErr();
        }
    }

    /**
     * Arguments go in the order API key, mobile number, merchant id, Hack_api_key, which differs
     * from the OTP request below.
     */
    private void oldLogin(String mobileNumber) {
        Log.i("SEND_OTP", "Old Login");
        Call<LoginOrRegister> call = RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(Constants.API_KEY, mobileNumber, Constants.MERCHANT_ID_Major, Constants.Hack_api_key);
        call.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {
                // Only a 2xx body reaches the view. Other statuses are logged and, like network
                // failures, reach the view as null.
                if (response.isSuccessful())
                    loginRegisterView.SuccessSignInOrRegister(response.body());
                else {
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


    /**
     * Requests an OTP for the number under Constants.MERCHANT_ID_Major.
     */
    private void newLogin(String mobileNumber) {
        Log.i("SEND_OTP", "New Login");
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl).getOtp(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobileNumber);
        call.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
                // Only 2xx responses reach the view. Error responses are only logged; a network
                // failure reaches the view as null.
                if (response.isSuccessful())
                    loginRegisterView.newLoginSuccess(response.body());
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
