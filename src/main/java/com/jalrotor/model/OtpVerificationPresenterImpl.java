/*
 * Verifies an OTP for three flows (password recovery, new login and existing login) and reports
 * results to the OTP verification view. OtpVeryfying checks input and picks the flow, and each
 * flow enqueues its own asynchronous Retrofit call. After a successful new-login validation,
 * hitServer registers the device's Firebase token with the server, using the client token from the
 * response. resendOtp requests a fresh code for the mobile number, independent of verification.
 */
package com.jalrotor.model;

import android.util.Log;

import com.jalrotor.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.jalrotor.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.jalrotor.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.jalrotor.pojo.RegisterMobileRes.RegisterMobileRes;
import com.jalrotor.presenter.OtpVerificationPresenter;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.Constants;
import com.jalrotor.view.OtpVerificationView;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter {
    OtpVerificationView otpVerificationView;

    public OtpVerificationPresenterImpl(OtpVerificationView otpVerificationView) {
        this.otpVerificationView = otpVerificationView;
    }

    @Override
    public void OtpVeryfying(String otpCode, String userName, String clientid, boolean newLogin, String u_mobile, String ForgotPass) {
        // Order matters: an empty code is rejected first, then a non-null ForgotPass selects
        // recovery even when newLogin is true, and only after that does newLogin choose between
        // the login paths. For example, code "1234" with ForgotPass "x" and newLogin true goes to
        // forgotPass.
        if (otpCode.equals("")) {
            otpVerificationView.EmptyField();
        } else if (ForgotPass != null) {
            forgotPass(otpCode, userName, clientid, newLogin, u_mobile, ForgotPass);
        } else if (newLogin) {
            // Only the new-login path requires a user name; the old-login path accepts an empty
            // one.
            if (userName.equals("")) {
                otpVerificationView.EmptyField();
            } else {
                newLogin(otpCode, userName, clientid, newLogin, u_mobile);
            }
        } else {
            oldLogin(otpCode, userName, clientid, newLogin, u_mobile);
        }

    }

    private void forgotPass(String otpCode, String userName, String clientid, boolean newLogin, String u_mobile, String forgotPass) {
        // Sends the code, client ID and mobile number to the forgot-password verification
        // endpoint; userName, newLogin and forgotPass do not go into the request.
        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).VerifyForgotPasswordCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                // Only a successful status reaches the view; error statuses and network failures
                // are logged and give the view no callback.
                if (response.isSuccessful()) {
                    otpVerificationView.forgotPassSuccess(response.body());
                } else {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void resendOtp(String uMobile, String otpCode, String userName, String clientId, boolean isNewLogin) {
        Log.i("SEND_OTP", "New Login RESEND");
        // Only the mobile number goes into the request; the code, user name, client ID and login
        // flag parameters are not used here.
        Call<ResendMobileOtp> call = RestClient.getApiClient(Constants.baseUrl).resendMobileCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, uMobile);
        call.enqueue(new Callback<ResendMobileOtp>() {
            @Override
            public void onResponse(Call<ResendMobileOtp> call, Response<ResendMobileOtp> response) {
                if (response.isSuccessful()) {
                    otpVerificationView.successResendOtp(response.body());
                } else {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResendMobileOtp> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
            }
        });
    }

    private void oldLogin(String otpCode, String userName, String clientid, boolean newLogin, String u_mobile) {
        Log.i("userName", userName + "\n" + clientid + "\n" + u_mobile);
        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).getOtpVerfication(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                // A missing body means an error status, and the HTTP status message is shown as a
                // wrong-OTP error.
                if (response.body() == null) {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                    otpVerificationView.WrongOtpError(response.message());
                } else if (response.body().getMsg().equals("validation type unrecognize") || response.body().getMsg().equals("verification code is invalid")) {
                    // These two server messages mark a rejected code; any other message is treated
                    // as success.
                    otpVerificationView.WrongOtpError(response.body().getMsg());
                } else {
                    otpVerificationView.SuccessOtpVerification(response.body());

                }
            }

            // Network failures give the view no callback.
            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {

            }
        });
    }

    private void newLogin(String otpCode, String userName, String clientid, boolean newLogin, String u_mobile) {
        Log.i("clientid", clientid);
        // Sends the fixed validation type "mobile_verification" with the code, client ID and user
        // name.
        Call<ValidateOtp> call = RestClient.getApiClient(Constants.baseUrl).validateClient(Constants.API_KEY, Constants.Hack_api_key, "mobile_verification", otpCode, clientid, userName);
        call.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                if (response.isSuccessful()) {
                    otpVerificationView.SuccessOtpVerificationNew(response.body());
                    // The view is notified before device registration starts, and the response's
                    // details must carry a token for this call.
                    hitServer(response.body().getDetails().getToken());
                } else {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ValidateOtp> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Registers this device for the client by sending the Firebase instance token, the platform
     * "Android", the merchant ID and the client token; the result is only logged by status code.
     */
    public void hitServer(String clientToken) {
        Log.i("getToken", "getToken" + FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(), "Android", Constants.MERCHANT_ID_Major, clientToken);
        call.enqueue(new Callback<RegisterMobileRes>() {
            @Override
            public void onResponse(Call<RegisterMobileRes> call, Response<RegisterMobileRes> response) {
                Log.i("code", String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<RegisterMobileRes> call, Throwable t) {

            }
        });
    }
}
