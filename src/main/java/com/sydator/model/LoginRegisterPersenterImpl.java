/*
 * Validates a mobile number and starts the matching OTP login. The number must be non-empty and
 * exactly 10 characters long. isNewLogin then picks newLogin, which answers through
 * newLoginSuccess, or oldLogin, which answers through SuccessSignInOrRegister. Both requests use
 * the major merchant id from Constants and run asynchronously.
 */
package com.sydator.model;

import android.util.Log;

import com.sydator.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.sydator.pojo.login_register.LoginOrRegister;
import com.sydator.presenter.LoginRegisterPresenter;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.Constants;
import com.sydator.view.LoginRegisterView;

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

        // Empty is checked first so it gets its own callback rather than the length error. A null
        // number would throw here.
        if (mobileNumber.equals("")) {
            loginRegisterView.MobileFieldEmpty();
        } else {
            // Both bounds are 10, so only a length of exactly 10 passes, and 9 or 11 characters
            // give MobileLengthErr. length counts characters, not digits, so letters are not
            // rejected.
            if (mobileNumber.length() >= 10 && mobileNumber.length() <= 10) {

                if (isNewLogin) newLogin(mobileNumber);
                else oldLogin(mobileNumber);

            } else {
                loginRegisterView.MobileLengthErr();
            }
        }
    }

    private void oldLogin(String mobileNumber) {
        Log.i("SEND_OTP", "Old Login");

        // The arguments are positional. Here the mobile number comes before the merchant id and
        // the extra key comes last, unlike getOtp in newLogin.
        Call<LoginOrRegister> call = RestClient.getApiClient(Constants.baseUrl)
                .getLoginOrReigster(Constants.API_KEY, mobileNumber, Constants.MERCHANT_ID_Major, Constants.Hack_api_key);

        call.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {
                // The view gets the body whatever the HTTP status, and a network failure as a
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

        // The new-login request sends the two keys first, then the merchant id, then the mobile
        // number.
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl)
                .getOtp(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobileNumber);

        call.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
                // In the new login, only successful bodies reach the view; errors are logged, and
                // a network failure reaches the view as null.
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
