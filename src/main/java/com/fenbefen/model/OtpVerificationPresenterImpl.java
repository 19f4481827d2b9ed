/*
 * Verifies a one-time code and follows up with related account calls, picking one of three backend
 * flows. OtpVeryfying checks the code first. A non-null ForgotPass then selects the
 * forgot-password check; otherwise it runs the new-login flow, which also needs a user name, or
 * the old-login flow. A successful new-login validation chains into hitServer, which registers the
 * device's Firebase token with the client token from that reply. resendOtp is separate and asks
 * for a fresh code; all requests are enqueued asynchronously and report to the OtpVerificationView
 * set in the constructor.
 */
package com.fenbefen.model;

import android.util.Log;

import com.fenbefen.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.fenbefen.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.fenbefen.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.fenbefen.pojo.RegisterMobileRes.RegisterMobileRes;
import com.fenbefen.presenter.OtpVerificationPresenter;
import com.fenbefen.rest_client.RestClient;
import com.fenbefen.utils.Constants;
import com.fenbefen.view.OtpVerificationView;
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
    public void OtpVeryfying(String otpCode, String userName, String clientid , boolean isNewLogin, String umobile , String ForgotPass) {
        // An empty code is rejected before anything else, so even forgot-password requests need
        // one.
        if (otpCode.equals("")){
            otpVerificationView.EmptyField();
        }
        else if (ForgotPass != null){
            forgotPass(otpCode,userName,clientid,isNewLogin,umobile,ForgotPass);
        }
        else {
            if (isNewLogin) {
                // Only the new-login flow requires a user name; the old flow accepts an empty one.
                if (userName.equals("")) {
                    otpVerificationView.EmptyField();
                }else {
                    newLogin(otpCode, userName, clientid, isNewLogin, umobile);
                }
            }else {
                oldLogin(otpCode, userName, clientid, isNewLogin, umobile);
            }
        }

    }

    private void forgotPass(String otpCode, String userName, String clientid, boolean isNewLogin, String umobile, String forgotPass) {

        // The client id, code and mobile number go to the forgot-password verification endpoint
        // along with the fixed keys and merchant ID.
        Call<OtpVerificationResponse> call= RestClient.getApiClient(Constants.baseUrl).VerifyForgotPasswordCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientid,otpCode,umobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {

                // Non-2xx replies and network failures are only logged; the view hears only about
                // success.
                if (response.isSuccessful()){
                    otpVerificationView.forgotPassSuccess(response.body());
                }else {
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
    public void resendOtp(String umobile, String otpCode, String userName, String clientId, boolean isNewLogin) {
        Log.i("SEND_OTP","New Login RESEND");
        // The request carries only the mobile number plus the fixed keys and merchant ID.
        Call<ResendMobileOtp> call = RestClient.getApiClient(Constants.baseUrl).resendMobileCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, umobile);
        call.enqueue(new Callback<ResendMobileOtp>() {
            @Override
            public void onResponse(Call<ResendMobileOtp> call, Response<ResendMobileOtp> response) {
                if (response.isSuccessful()){
                    otpVerificationView.successResendOtp(response.body());
                }else {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                }

            }

            @Override
            public void onFailure(Call<ResendMobileOtp> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
            }
        });
    }


    private void oldLogin(final String otpCode, final String userName , final String clientid , boolean isNewLogin, final String umobile ) {

        Log.i("userName", userName+ "\n" +clientid+ "\n" +umobile);

        Call<OtpVerificationResponse> call= RestClient.getApiClient(Constants.baseUrl).getOtpVerfication(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major,clientid,otpCode,umobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                // The status and body are checked before getMsg is read, so a missing body or
                // message is logged rather than dereferenced.
                if (!response.isSuccessful() || response.body() == null || response.body().getMsg() == null) {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                } else if (response.body().getMsg().equals("validation type unrecognize") || response.body().getMsg().equals("verification code is invalid")){
                    otpVerificationView.WrongOtpError(response.body().getMsg());
                }else {
                    otpVerificationView.SuccessOtpVerification(response.body());
                }
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {

            }
        });
        
    }


    private void newLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String umobile) {
        Log.i("clientid",clientid);
        // The validation type is fixed to "mobile_verification", and the user name is sent with
        // the code and client id.
        Call<ValidateOtp> call = RestClient.getApiClient(Constants.baseUrl).validateClient(Constants.API_KEY, Constants.Hack_api_key, "mobile_verification", otpCode, clientid,userName);
        call.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                if (response.isSuccessful()) {
                    otpVerificationView.SuccessOtpVerificationNew(response.body());
                    // Token registration starts only after the view has been told of success, and
                    // it uses the token from this reply's details.
                    hitServer(response.body().getDetails().getToken());
                }else {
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
     * Registers this device by pairing the current Firebase instance token with the client token,
     * the platform "Android" and the merchant ID. The reply is only logged by status code, and a
     * failed call gives the caller no feedback.
     */
    public void hitServer(String clientToken){
        // getToken is read twice, once for this log line and once for the request below.
        Log.i("getToken","getToken"+ FirebaseInstanceId.getInstance().getToken());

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
