/*
 * Validates a mobile number and asks the server to start login, choosing between two endpoints.
 * CheckLoginORRegister reports empty or wrong-length input straight to the LoginRegisterView, and
 * only a valid number reaches oldLogin or newLogin. Both methods send an asynchronous Retrofit
 * call with keys from Constants. Their callbacks report back to the view passed to the
 * constructor.
 */
package com.lantera.model;

import android.util.Log;

import com.lantera.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.lantera.pojo.login_register.LoginOrRegister;
import com.lantera.presenter.LoginRegisterPresenter;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.Constants;
import com.lantera.view.LoginRegisterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterPersenterImpl implements LoginRegisterPresenter {
    LoginRegisterView loginRegisterView;

    public LoginRegisterPersenterImpl(LoginRegisterView loginRegisterView) {
        this.loginRegisterView=loginRegisterView;
    }

    @Override
    public void CheckLoginORRegister(String MobileNumber,boolean isNewLogin) {
        // The empty check comes first because an empty string would also fail the length test
        // below, so the view gets MobileFieldEmpty rather than MobileLengthErr.
        if (MobileNumber.equals("")){
            loginRegisterView.MobileFieldEmpty();
        }else if (MobileNumber.length()<10 || MobileNumber.length()>10){
            loginRegisterView.MobileLengthErr();
        }else {
            if (isNewLogin == true){
                //newLogin
                newLogin(MobileNumber);
            }else{
                //oldLogin
                oldLogin(MobileNumber);
            }

        }
    }

    private void oldLogin(String MobileNumber) {
        Log.i("SEND_OTP", "Old Login");
        // Here the mobile number is the second argument, but in newLogin's getOtp call it is the
        // last, so each call must follow its own endpoint's parameter order.
        Call<LoginOrRegister> call=RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(Constants.API_KEY,MobileNumber,Constants.MERCHANT_ID_Major,Constants.Hack_api_key);
        call.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {
                // Every HTTP reply goes to the view whatever its status. Retrofit leaves body()
                // null for a non-2xx reply, so the view sees the same null as on a network
                // failure.
                loginRegisterView.SuccessSignInOrRegister(response.body());
            }

            @Override
            public void onFailure(Call<LoginOrRegister> call, Throwable t) {
                loginRegisterView.SuccessSignInOrRegister(null);
            }
        });
    }

    private void newLogin(String mobile_no) {
        Log.i("SEND_OTP", "New Login");
        Call<getOtpNewLogin> call=RestClient.getApiClient(Constants.baseUrl).getOtp(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,mobile_no);
        call.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response) {
                // Only a 2xx reply reaches the view. Other statuses are only logged, and the view
                // gets no callback for them; a network failure reaches the view as null.
                if (response.isSuccessful()) {
                    loginRegisterView.newLoginSuccess(response.body());
                }else {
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
