/*
 * Checks a mobile number and starts sign-in for a LoginRegisterView through one of two server
 * flows. CheckLoginORRegister is the public entry point: it reports empty or wrong-length numbers
 * through the view, and otherwise calls newLogin or oldLogin according to isNewLogin. The two
 * flows use different endpoints and response types and report through different view methods,
 * SuccessSignInOrRegister and newLoginSuccess.
 */
package com.talletec.model;

import android.util.Log;

import com.talletec.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.talletec.pojo.login_register.LoginOrRegister;
import com.talletec.presenter.LoginRegisterPresenter;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.Constants;
import com.talletec.view.LoginRegisterView;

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
        // mobileNumber must be non-null. The checks run in order, so an empty string reports
        // MobileFieldEmpty rather than MobileLengthErr. After that only exactly ten characters
        // pass: "98765" (5 characters) and any eleven-character string both call MobileLengthErr.
        if (mobileNumber.equals("")) {

            loginRegisterView.MobileFieldEmpty();
        } else if ((mobileNumber.length() < 10) || (mobileNumber.length() > 10)) {
            loginRegisterView.MobileLengthErr();
        } else if (isNewLogin) {
            // Only the length is checked, not the characters, so any ten-character string reaches
            // either flow unchanged.
            newLogin(mobileNumber);
        } else {
            oldLogin(mobileNumber);
        }
    }

    /**
     * Old flow: the view gets the body for every HTTP response, error statuses included. A network
     * failure gives it a null body.
     */
    private void oldLogin(String mobileNumber) {
        Log.i("SEND_OTP", "Old Login");
        // Argument order here differs from getOtp: the mobile number comes before the merchant id,
        // and the second key is last.
        Call<LoginOrRegister> call = RestClient.getApiClient(Constants.baseUrl)
                .getLoginOrReigster(Constants.API_KEY, mobileNumber, Constants.MERCHANT_ID_Major,Constants.Hack_api_key);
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
     * New flow: only 2xx responses reach the view; other statuses are logged, and a network
     * failure reaches the view as null.
     */
    private void newLogin(String mobileNumber) {
        Log.i("SEND_OTP", "New Login");
        // getOtp takes both keys first, then the merchant id, then the mobile number.
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl)
                .getOtp(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobileNumber);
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
