/*
 * Checks a one-time code the user entered and sends it to one of three server endpoints, chosen by
 * whether a forgot-password value is present and whether the login is new. It can also ask the
 * server to resend the code. Each request is enqueued with Retrofit, and only successful replies
 * reach the view through its callbacks; non-successful replies and transport failures are logged
 * or dropped without the view being told. When a new-login check succeeds, the token it returns is
 * used to register the device's Firebase token with the server. The only state is the view given
 * to the constructor.
 */
package com.valbenor.model;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.valbenor.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.valbenor.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.valbenor.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.valbenor.pojo.RegisterMobileRes.RegisterMobileRes;
import com.valbenor.presenter.OtpVerificationPresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.Constants;
import com.valbenor.view.OtpVerificationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter {

    OtpVerificationView otpVerificationView;

    public OtpVerificationPresenterImpl(OtpVerificationView otpVerificationView) {
        this.otpVerificationView = otpVerificationView;
    }

    @Override
    public void OtpVeryfying(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile, String ForgotPass) {
        // The empty-code check runs before every path, and a non-null ForgotPass wins over
        // isNewLogin. For example, code "1234" with ForgotPass set and isNewLogin true goes to
        // forgotPass, and userName is never checked. Only the new-login path also requires a
        // non-empty userName.
        if (otpCode.equals("")) {
            otpVerificationView.EmptyField();
        } else if (ForgotPass != null) {
            forgotPass(otpCode, userName, clientid, isNewLogin, u_mobile, ForgotPass);
        } else if (isNewLogin) {
            if (userName.equals("")) {
                otpVerificationView.EmptyField();
            } else {
                newLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
            }
        } else {
            oldLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
        }
    }

    private void forgotPass(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile, String ForgotPass) {
        // The request carries the client id, the code and the mobile number, plus the fixed key
        // and merchant constants.
        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).VerifyForgotPasswordCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                // Only a successful HTTP reply reaches the view; an error status or a network
                // failure is written to the log alone.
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
            // Only the mobile number goes into the resend request, alongside the fixed key and
            // merchant constants.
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

    private void oldLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile) {
        Log.i("userName", userName + "\n" + clientid + "\n" + u_mobile);
        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).getOtpVerfication(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                // A successful reply can still mean a wrong code. Its message text is compared
                // against exactly two strings, and a match is passed to WrongOtpError. Any other
                // message counts as verified. For example, msg "verification code is invalid" goes
                // to WrongOtpError, while any other text reaches SuccessOtpVerification.
                if (!response.isSuccessful()) {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                } else if (response.body().getMsg().equals("validation type unrecognize") || response.body().getMsg().equals("verification code is invalid")) {
                    otpVerificationView.WrongOtpError(response.body().getMsg());
                } else
                    otpVerificationView.SuccessOtpVerification(response.body());
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {

            }
        });
    }

    private void newLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile) {
        Log.i("clientid", clientid);
        // The validation type is fixed to "mobile_verification", and unlike the other calls here,
        // the user name is sent instead of the mobile number.
        Call<ValidateOtp> call = RestClient.getApiClient(Constants.baseUrl).validateClient(Constants.API_KEY, Constants.Hack_api_key, "mobile_verification", otpCode, clientid, userName);
        call.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                if (response.isSuccessful()) {
                    // The view is told first, then push registration starts with the token from
                    // the reply's details. The registration result is never passed to the view.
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

    /**
     * Reads the Firebase instance token and sends it with the platform "Android", the merchant id
     * and the client token. Only the HTTP status code of the reply is logged.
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
