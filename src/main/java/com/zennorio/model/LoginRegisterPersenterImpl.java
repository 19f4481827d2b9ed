/*
 * Validates a mobile number, then starts one of two server sign-in flows. CheckLoginORRegister
 * checks in order: empty string, then exact length, then the isNewLogin flag, which picks newLogin
 * or oldLogin. The first failed check ends the call with a single view error and no request. Both
 * flows send the number with the key values and Constants.MERCHANT_ID_Major. They report
 * asynchronously to different view methods: SuccessSignInOrRegister for oldLogin and
 * newLoginSuccess for newLogin.
 */
package com.zennorio.model;

import android.util.Log;

import com.zennorio.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.zennorio.pojo.login_register.LoginOrRegister;
import com.zennorio.presenter.LoginRegisterPresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.Constants;
import com.zennorio.view.LoginRegisterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterPersenterImpl implements LoginRegisterPresenter
{
    LoginRegisterView loginRegisterView;

    public LoginRegisterPersenterImpl(LoginRegisterView loginRegisterView) {
        this.loginRegisterView = loginRegisterView;
    }

    @Override
    public void CheckLoginORRegister(String mobileNumber, boolean isNewLogin)
    {
        // mobileNumber must be non-null, since equals on null throws before any view call.
        if(mobileNumber.equals(""))
        {
            loginRegisterView.MobileFieldEmpty();
        }

        else if(mobileNumber.length() < 10 || mobileNumber.length() > 10)
        {
            // The length must be exactly 10 characters, so "98765" or an 11-digit number gives
            // MobileLengthErr. Only the length is checked, so a 10-character string with letters
            // or a leading "+" passes.
            loginRegisterView.MobileLengthErr();
        }

        else if(isNewLogin)
        {
            newLogin(mobileNumber);
        }

        else
        {
            oldLogin(mobileNumber);
        }

    }

    private void oldLogin(String mobileNumber)
    {
        Log.i("SEND_OTP","Old Login");
        Call<LoginOrRegister> call = RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(Constants.API_KEY,mobileNumber,Constants.MERCHANT_ID_Major,Constants.Hack_api_key);
        call.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response)
            {
                // The body goes to the view for any HTTP status. A network failure gives it a
                // null body.
                loginRegisterView.SuccessSignInOrRegister(response.body());
            }

            @Override
            public void onFailure(Call<LoginOrRegister> call, Throwable t) {
                loginRegisterView.SuccessSignInOrRegister(null);
            }
        });
    }

    /**
     * Posts the number to the getOtp endpoint and reports through newLoginSuccess.
     */
    private void newLogin(String mobileNumber)
    {
        Log.i("SEND_OTP","New Login");
        Call<getOtpNewLogin> call = RestClient.getApiClient(Constants.baseUrl).getOtp(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,mobileNumber);
        call.enqueue(new Callback<getOtpNewLogin>() {
            @Override
            public void onResponse(Call<getOtpNewLogin> call, Response<getOtpNewLogin> response)
            {
                // An error status is only logged and gives the view no callback. A network failure
                // below calls newLoginSuccess(null), so null reaches the view only in that case.
                if(response.isSuccessful())
                {
                    loginRegisterView.newLoginSuccess(response.body());
                }
                else
                {
                    Log.i("errorBody",String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<getOtpNewLogin> call, Throwable t) {
                Log.i("errorBody",String.valueOf(t.getMessage()));
                loginRegisterView.newLoginSuccess(null);
            }
        });
    }
}
