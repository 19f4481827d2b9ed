/*
 * Presenter that checks a mobile number and then starts one of two sign-in flows.
 * CheckLoginORRegister is the entry point: it rejects an empty number or one that isn't exactly 10
 * characters, then calls newLogin or oldLogin according to isNewLogin. The two flows call
 * different endpoints, return different response types and report to different view methods. They
 * also handle errors differently, so the view must accept a null result from either one.
 */
package com.qualafen.model;

import android.util.Log;

import com.qualafen.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.qualafen.pojo.login_register.LoginOrRegister;
import com.qualafen.presenter.LoginRegisterPresenter;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.Constants;
import com.qualafen.view.LoginRegisterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterPersenterImpl implements LoginRegisterPresenter {
    LoginRegisterView loginRegisterView;

    public LoginRegisterPersenterImpl(LoginRegisterView loginRegisterView) {
        this.loginRegisterView = loginRegisterView;
    }

    @Override
    public void CheckLoginORRegister(String mobileNumb,boolean isNewLogin) {
        if (mobileNumb.equals("")) {
            loginRegisterView.MobileFieldEmpty();
        } else if (!(mobileNumb.length() < 10) && !(mobileNumb.length() > 10)) {
            if (isNewLogin == true) {
                newLogin(mobileNumb);
            } else {
                oldLogin(mobileNumb);
            }
        } else {
            loginRegisterView.MobileLengthErr();
        }

    }

    /**
     * Passes the body to the view for every response. Network failures pass a null body.
     */
    private void oldLogin(String mobileNumb) {
        Log.i("SEND_OTP", "Old Login");
       // This endpoint takes the key, number and merchant in a different order from newLogin's
       // call, with Constants.Hack_api_key last.
       Call<LoginOrRegister> call = RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(Constants.API_KEY, mobileNumb, Constants.MERCHANT_ID_Major,Constants.Hack_api_key);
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
     * Only successful responses reach the view. Error bodies are only logged; a network failure
     * reaches the view as null.
     */
    private void newLogin(String mobileNumb) {
        Log.i("SEND_OTP", "New Login");
       // Sends the number with both keys and MERCHANT_ID_Major to request an OTP. The reply goes
       // to newLoginSuccess.
       Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl).getOtp(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobileNumb);
                            call.enqueue(new Callback<getOtpNewLogin>() {
                                @Override
                                public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
                                    if (response.isSuccessful()) {
                                        loginRegisterView.newLoginSuccess(response.body());
                                    } else {
                                        // For an error response the view is not called, so a
                                        // screen waiting on newLoginSuccess gets no reply.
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
