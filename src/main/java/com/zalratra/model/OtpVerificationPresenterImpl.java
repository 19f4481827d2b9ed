/*
 * Verifies a one-time code sent to the user's mobile through one of three server checks, then
 * reports the outcome to the OtpVerificationView held from construction. OtpVeryfying picks the
 * route: a non-null ForgotPass goes to forgotPass, otherwise isNewLogin goes to newLogin, and
 * anything else goes to oldLogin. Each route enqueues a Retrofit call and answers the view from
 * its callback. A successful new-login check also chains into hitServer, which registers the
 * device's Firebase token against the client token returned by the server. resendOtp stands apart
 * from the routes and only asks the server to send the code again.
 */
package com.zalratra.model;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zalratra.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.zalratra.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.zalratra.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.zalratra.pojo.RegisterMobileRes.RegisterMobileRes;
import com.zalratra.presenter.OtpVerificationPresenter;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.Constants;
import com.zalratra.view.OtpVerificationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter {

    /**
     * The single view that every callback reports to; the constructor sets it and nothing here
     * replaces it.
     */
    OtpVerificationView otpVerificationView;

    public OtpVerificationPresenterImpl(OtpVerificationView otpVerificationView) {
        this.otpVerificationView = otpVerificationView;
    }

    @Override
    public void OtpVeryfying(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile, String ForgotPass) {


        // The empty-code check runs before the route is chosen, so it guards all three flows;
        // otpCode must be non-null, or equals would throw.
        if (otpCode.equals("")) {
            otpVerificationView.EmptyField();
        } else if (ForgotPass != null) {
            forgotPass(otpCode, userName, clientid, isNewLogin, u_mobile, ForgotPass);
        } else if (isNewLogin) {
            // Only the new-login route requires a username, because it is sent to validateClient;
            // oldLogin only logs it and forgotPass never reads it.
            if (userName.equals(""))
                otpVerificationView.EmptyField();
            else
                newLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
        } else {
            oldLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
        }
    }

    private void forgotPass(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile, String ForgotPass) {

        // Sends the key and merchant constants with the client id, the code and the mobile number
        // to VerifyForgotPasswordCode.
        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).VerifyForgotPasswordCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {

                // Only a 2xx reply reaches the view. A non-2xx reply or a transport failure is
                // only logged, so in those cases the view gets no callback at all.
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
        final Call<ResendMobileOtp> call = RestClient.getApiClient(Constants.baseUrl).resendMobileCode(
                Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, uMobile);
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


                // Success is judged by the message text, not the HTTP status. A null body, as with
                // a non-2xx reply, is only logged. The two exact messages listed are passed to
                // WrongOtpError as a wrong code, and any other message counts as a successful
                // verification.
                if (response.body() == null) {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                } else if (response.body().getMsg().equals("validation type unrecognize")
                        || response.body().getMsg().equals("verification code is invalid")) {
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

    private void newLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile) {

        Log.i("clientid", clientid);
        // Unlike the other routes, this one sends the fixed validation type "mobile_verification"
        // with the code, client id and username, and no merchant id.
        Call<ValidateOtp> call = RestClient.getApiClient(Constants.baseUrl).validateClient(
                Constants.API_KEY, Constants.Hack_api_key, "mobile_verification", otpCode, clientid, userName);
        call.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                if (response.isSuccessful()) {
                    // The view is told first, and then the token from the reply's details is
                    // registered through hitServer; both happen only on a 2xx reply.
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
     * Registers the device for push messages by sending its current Firebase instance token, the
     * platform "Android", the merchant id and the client token. Only the reply's HTTP code is
     * logged, so the caller gets no result and a failure goes unreported.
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
