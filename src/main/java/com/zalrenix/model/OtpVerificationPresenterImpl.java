/*
 * Verifies a one-time code through one of three server flows and can ask the server to resend the
 * code. OtpVeryfying checks the code first. It then picks the forgot-password flow when ForgotPass
 * is non-null, else the new-login flow when newLogin is true, else the old-login flow. After a 2xx
 * reply, the new-login flow tells the view and then calls hitServer to register the device's
 * Firebase token against the client token from that reply. Each request is one asynchronous
 * Retrofit call whose result goes to the view given to the constructor.
 */
package com.zalrenix.model;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zalrenix.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.zalrenix.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.zalrenix.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.zalrenix.pojo.RegisterMobileRes.RegisterMobileRes;
import com.zalrenix.presenter.OtpVerificationPresenter;
import com.zalrenix.rest_client.RestClient;
import com.zalrenix.utils.Constants;
import com.zalrenix.view.OtpVerificationView;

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
        // The order of these tests sets precedence. An empty code is reported before anything
        // else, and a non-null ForgotPass wins over the newLogin flag. For example, newLogin=true
        // with ForgotPass="x" goes to forgotPass, and userName is never checked.
        if (otpCode.equals("")) {
            otpVerificationView.EmptyField();
        } else if (ForgotPass != null) {
            forgotPass(otpCode, userName, clientid, newLogin, u_mobile, ForgotPass);
        } else if (newLogin) {
            // userName must be non-null on this path. An empty name gets the same EmptyField as an
            // empty code, so the view cannot tell which field was blank.
            if (userName.equals("")) {
                otpVerificationView.EmptyField();
            } else {
                newLogin(otpCode, userName, clientid, newLogin, u_mobile);
            }
        } else {
            // The old-login flow does not check userName; it is only logged.
            oldLogin(otpCode, userName, clientid, newLogin, u_mobile);
        }
    }

    private void forgotPass(String otpCode, String userName, String clientid, boolean newLogin, String u_mobile, String forgotPass) {

        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).VerifyForgotPasswordCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);

        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                // Only a 2xx reply reaches the view. Non-2xx replies and network failures are
                // logged, and the view gets no callback for them.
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
    public void resendOtp(String mobileNumber, String usermobile, String key, String clientId, boolean newLogin) {
        Log.i("SEND_OTP", "New Login RESEND");

        Call<ResendMobileOtp> call = RestClient.getApiClient(Constants.baseUrl).resendMobileCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, mobileNumber);


        call.enqueue(new Callback<ResendMobileOtp>() {
            @Override
            public void onResponse(Call<ResendMobileOtp> call, Response<ResendMobileOtp> response) {

                // The code is resent to mobileNumber. The view hears only of 2xx replies; errors
                // and failures are logged.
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

                // A 2xx reply is judged by its message text, not its status. The body and its
                // message must be non-null, since both are dereferenced.
                if (!response.isSuccessful()) {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                } else if (response.body().getMsg().equals("validation type unrecognize") || response.body().getMsg().equals("verification code is invalid")) {
                    // Only these two exact messages count as a wrong code, and the message is
                    // handed to the view to show. Any other message, including an unexpected one,
                    // falls through to success.
                    otpVerificationView.WrongOtpError(response.body().getMsg());
                } else {
                    otpVerificationView.SuccessOtpVerification(response.body());
                }
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {

            }
        });
    }

    private void newLogin(String otpCode, String userName, String clientid, boolean newLogin, String u_mobile) {
        Log.i("clientid", clientid);
        // The validation type is sent as the fixed string "mobile_verification". The code comes
        // before clientid, and userName comes last.
        Call<ValidateOtp> call = RestClient.getApiClient(Constants.baseUrl).validateClient(Constants.API_KEY, Constants.Hack_api_key, "mobile_verification", otpCode, clientid, userName);
        call.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                if (response.isSuccessful()) {
                    // The view is told first, and the token registration then runs in the
                    // background without reporting back. The body and its details must be non-null
                    // for the token to be read.
                    otpVerificationView.SuccessOtpVerificationNew(response.body());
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


    /* Registers this device's push token with the server for the given client token */

    public void hitServer(String clientToken) {
        Log.i("getToken", "getToken" + FirebaseInstanceId.getInstance().getToken());
        // Sends the device's push token, the fixed platform "Android", the merchant id and the
        // client token. The token is read a second time here, separately from the log line above.
        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(), "Android", Constants.MERCHANT_ID_Major, clientToken);
        call.enqueue(new Callback<RegisterMobileRes>() {
            @Override
            public void onResponse(Call<RegisterMobileRes> call, Response<RegisterMobileRes> response) {
                // Only the HTTP status is logged. Neither the result nor a failure ever reaches
                // the view.
                Log.i("code", String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<RegisterMobileRes> call, Throwable t) {

            }
        });

    }
}
