/*
 * Verifies a one-time code sent to a phone and, for one login flow, registers the device for push
 * messages. OtpVeryfying checks the code, then picks one of three requests: forgot-password
 * verification when ForgotPass is non-null, the newer client validation when isNewLogin is true,
 * and the older OTP check otherwise. After a 2xx newer validation, hitServer sends the Firebase
 * instance token with the returned client token. resendOtp stands apart and only requests a fresh
 * code for the mobile number.
 */
package com.galralor.model;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.galralor.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.galralor.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.galralor.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.galralor.pojo.RegisterMobileRes.RegisterMobileRes;
import com.galralor.presenter.OtpVerificationPresenter;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.Constants;
import com.galralor.view.OtpVerificationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter {

    /**
     * View that the callbacks report to; set once by the constructor.
     */
    OtpVerificationView otpVerificationView;

    public OtpVerificationPresenterImpl(OtpVerificationView otpVerificationView) {
        this.otpVerificationView = otpVerificationView;
    }

    @Override
    public void OtpVeryfying(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile, String ForgotPass) {
        // An empty code is rejected before any other check, so even the forgot-password path needs
        // a code.
        if (otpCode.equals("")) {
            otpVerificationView.EmptyField();
        } else {
            // Any non-null ForgotPass, even an empty string, selects the forgot-password request
            // ahead of isNewLogin.
            if (ForgotPass != null) {
                forgotPass(otpCode, userName, clientid, isNewLogin, u_mobile, ForgotPass);
            } else {
                if (isNewLogin) {
                    // Only the new-login path requires a user name; the old path just writes it to
                    // the log.
                    if (userName.equals(""))
                        otpVerificationView.EmptyField();
                    else
                        newLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
                } else {
                    oldLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
                }
            }
        }
    }

    /**
     * Verifies the forgot-password code with the client id and mobile; userName, isNewLogin and
     * forgotPass are not sent. A 2xx body goes to forgotPassSuccess, while other replies and
     * failures are only logged.
     */
    private void forgotPass(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile, String forgotPass) {
        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl)
                .VerifyForgotPasswordCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major,
                        clientid, otpCode, u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                if (response.isSuccessful()) {
                    otpVerificationView.forgotPassSuccess(response.body());
                } else
                    Log.i("errorBody", String.valueOf(response.errorBody()));
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Asks the server to send a fresh code to uMobile; otpCode, userName, clientId and isNewLogin
     * are not used in the request. Only a 2xx reply reaches the view.
     */
    @Override
    public void resendOtp(String uMobile, String otpCode, String userName, String clientId, boolean isNewLogin) {
        Log.i("SEND_OTP", "New Login RESEND");

        Call<ResendMobileOtp> call = RestClient.getApiClient(Constants.baseUrl)
                .resendMobileCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, uMobile);
        call.enqueue(new Callback<ResendMobileOtp>() {
            @Override
            public void onResponse(Call<ResendMobileOtp> call, Response<ResendMobileOtp> response) {
                if (response.isSuccessful()) {
                    otpVerificationView.successResendOtp(response.body());
                } else
                    Log.i("errorBody", String.valueOf(response.errorBody()));
            }

            @Override
            public void onFailure(Call<ResendMobileOtp> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Older OTP check against the major merchant id. A 2xx reply is judged by its message text:
     * two exact server messages count as a wrong code, and every other message counts as success.
     */
    private void oldLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile) {
        Log.i("userName", userName + "\n" + clientid + "\n" + u_mobile);
        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl)
                .getOtpVerfication(Constants.API_KEY, Constants.Hack_api_key,
                        Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                // Non-2xx replies are logged and stop here, so the body is only read on a 2xx
                // reply.
                if (!response.isSuccessful()) {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                    return;
                }
                // Matching is exact and case-sensitive, so any other wording from the server takes
                // the success branch.
                if (response.body().getMsg().equals("validation type unrecognize") ||
                        response.body().getMsg().equals("verification code is invalid")) {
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

    /**
     * Newer validation, sent with the type "mobile_verification", the code, the client id and the
     * user name.
     */
    private void newLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile) {
        Log.i("clientid", clientid);
        Call<ValidateOtp> call = RestClient.getApiClient(Constants.baseUrl)
                .validateClient(Constants.API_KEY, Constants.Hack_api_key, "mobile_verification",
                        otpCode, clientid, userName);
        call.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                if (response.isSuccessful()) {
                    // On each 2xx reply the view is told first, then the token from the reply's
                    // details is used to register the device.
                    otpVerificationView.SuccessOtpVerificationNew(response.body());
                    hitServer(response.body().getDetails().getToken());
                } else
                    Log.i("errorBody", String.valueOf(response.errorBody()));
            }

            @Override
            public void onFailure(Call<ValidateOtp> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Registers this device for pushes by sending the Firebase instance token, the platform
     * "Android", the major merchant id and the given client token. Only the reply's HTTP status is
     * logged; a failure produces no log and no view call.
     */
    public void hitServer(String clientToken
    ) {
        Log.i("getToken", "getToken" + FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl)
                .getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),
                        "Android", Constants.MERCHANT_ID_Major, clientToken);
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
