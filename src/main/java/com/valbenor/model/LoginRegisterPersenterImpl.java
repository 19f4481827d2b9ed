/*
 * Validates a mobile number and then starts either the older login-or-register request or the
 * newer OTP request. CheckLoginORRegister accepts exactly ten characters, and isNewLogin then
 * picks one of the private methods. Both methods send the API key, Hack_api_key and
 * MERCHANT_ID_Major with the number. The old path reports through SuccessSignInOrRegister and the
 * new one through newLoginSuccess.
 */
package com.valbenor.model;

import android.util.Log;

import com.valbenor.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.valbenor.pojo.login_register.LoginOrRegister;
import com.valbenor.presenter.LoginRegisterPresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.Constants;
import com.valbenor.view.LoginRegisterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterPersenterImpl implements LoginRegisterPresenter {
     LoginRegisterView loginRegisterView;

     public LoginRegisterPersenterImpl(LoginRegisterView loginRegisterView){
          this.loginRegisterView = loginRegisterView;
     }
    @Override
    public void CheckLoginORRegister(String mobileNumber,boolean isNewLogin) {
        // The empty test runs before the length test, so "" gets MobileFieldEmpty rather than
        // MobileLengthErr. A null number throws.
        if (mobileNumber.equals("")){
            loginRegisterView.MobileFieldEmpty();
        }else if (mobileNumber.length()<10||mobileNumber.length()>10){
            loginRegisterView.MobileLengthErr();
        }
        else {
            if (isNewLogin){
                newLogin(mobileNumber);
            }
            else {
                oldLogin(mobileNumber);
            }
        }
    }
    private void oldLogin(String mobileNumber){
        Log.i("SEND_OTP","Old Login");
        // This call takes the number before the merchant id and the hack key last. getOtp below
        // uses a different order, so each call's arguments must follow its own signature.
        Call<LoginOrRegister>orLogin = RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(Constants.API_KEY,mobileNumber,Constants.MERCHANT_ID_Major,Constants.Hack_api_key);

        orLogin.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {
                // Only a 2xx body reaches the view. Other statuses are logged and, like network
                // failures, reach the view as null.
                if (response.isSuccessful()){
                    loginRegisterView.SuccessSignInOrRegister(response.body());
                }
                else {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                    loginRegisterView.SuccessSignInOrRegister(null);
                }
            }

            @Override
            public void onFailure(Call<LoginOrRegister> call, Throwable t) {
                // The throwable is not logged on this path; the view only receives null.
                loginRegisterView.SuccessSignInOrRegister(null);
            }
        });
    }
    private void newLogin(String mobileNumber){
        Log.i("SEND_OTP","New Login");

        // getOtp takes both keys first, then the merchant id, then the number.
        Call<getOtpNewLogin> res = RestClient.getApiClient(Constants.baseUrl).getOtp(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,mobileNumber);
        res.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
                // Only a 2xx body reaches the view. Other statuses are only logged; a network
                // failure reaches the view as null.
                if (response.isSuccessful()){
                    loginRegisterView.newLoginSuccess(response.body());
                }
                else {
                    Log.i("errorBody", String.valueOf(response.errorBody()));

                }

            }

            @Override
            public void onFailure(Call<getOtpNewLogin> call, Throwable t) {
                // String.valueOf keeps the log call working when the message is null.
                Log.i("errorBody", String.valueOf(t.getMessage()));

                loginRegisterView.newLoginSuccess(null);

            }
        });
    }
}
