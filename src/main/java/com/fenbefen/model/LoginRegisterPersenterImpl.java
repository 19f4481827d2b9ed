/*
 * Validates a mobile number and then asks the backend to start login or registration for it, using
 * one of two endpoints. CheckLoginORRegister runs its checks in order: an empty number is reported
 * before a length problem, and only a number of exactly ten characters reaches the network. Both
 * paths send the request asynchronously with Retrofit's enqueue and report back through the
 * LoginRegisterView held since construction.
 */
package com.fenbefen.model;

import android.util.Log;

import com.fenbefen.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.fenbefen.pojo.login_register.LoginOrRegister;
import com.fenbefen.presenter.LoginRegisterPresenter;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.Constants;
import com.fenbefen.view.LoginRegisterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterPersenterImpl implements LoginRegisterPresenter {

    /**
     * The view that receives every validation error and server result; set once in the
     * constructor.
     */
    LoginRegisterView loginRegisterView;

    public LoginRegisterPersenterImpl(LoginRegisterView loginRegisterView) {
        this.loginRegisterView = loginRegisterView;
    }

    @Override
    public void CheckLoginORRegister(String mobileNumber, boolean isNewLogin) {
        if (mobileNumber.equals("")) {
            loginRegisterView.MobileFieldEmpty();
        } else if (!(mobileNumber.length() >= 10 && mobileNumber.length() <= 10)) {
            loginRegisterView.MobileLengthErr();
        } else {
            // isNewLogin picks the OTP endpoint (newLogin) instead of the older login-or-register
            // endpoint (oldLogin).
            if (isNewLogin) {
                newLogin(mobileNumber);
            }
            else {
                oldLogin(mobileNumber);
            }
        }
    }

    private void oldLogin(final String mobile) {

        Log.i("SEND_OTP","Old Login");

        Call<LoginOrRegister> call= RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(Constants.API_KEY, mobile,Constants.MERCHANT_ID_Major,Constants.Hack_api_key);
        call.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {

                // Any HTTP response reaches the view here, including an error status, for which
                // Retrofit leaves the body null.
                loginRegisterView.SuccessSignInOrRegister(response.body());

            }

            @Override
            public void onFailure(Call<LoginOrRegister> call, Throwable t) {
                // A network failure is also reported through the success callback, with null as
                // the signal.
                loginRegisterView.SuccessSignInOrRegister(null);
            }
        });

    }

    private void newLogin(String mobile) {
        Log.i("SEND_OTP","New Login");
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl).getOtp(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobile);
        call.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
                // Only 2xx replies reach the view; other statuses are just logged.
                if (response.isSuccessful()){

                    loginRegisterView.newLoginSuccess(response.body());

                }else {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<getOtpNewLogin> call, Throwable t) {

                Log.i("errorBody", String.valueOf(t.getMessage()));

                // null tells the view the request did not complete.
                loginRegisterView.newLoginSuccess(null);

            }
        });
    }

}
