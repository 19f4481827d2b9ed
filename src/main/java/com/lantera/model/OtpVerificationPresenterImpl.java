/*
 * Checks an entered OTP and sends it to one of three verification endpoints, then reports the
 * result to the OtpVerificationView from the constructor. OtpVeryfying picks the path: forgotPass
 * when a forgot-password value is present, newLogin for the new flow, oldLogin otherwise. After a
 * successful new-flow check, newLogin calls hitServer to register the device's Firebase token with
 * the returned session token. resendOtp requests a fresh code on its own, apart from the
 * verification paths.
 */
package com.lantera.model;

import android.util.Log;

import com.lantera.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.lantera.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.lantera.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.lantera.pojo.RegisterMobileRes.RegisterMobileRes;
import com.lantera.presenter.OtpVerificationPresenter;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.Constants;
import com.lantera.view.OtpVerificationView;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter {
    OtpVerificationView otpVerificationView;

    public OtpVerificationPresenterImpl(OtpVerificationView otpVerificationView) {
        this.otpVerificationView=otpVerificationView;
    }

    @Override
    public void OtpVeryfying(String Otp, String userName, String clientid, boolean isNewLogin, String u_mobile, String forgotPassword_otp) {
        // An empty OTP stops every path, the forgot-password one included, before any request is
        // made.
        if (Otp.equals("")){
            otpVerificationView.EmptyField();
        }else{
            // For this choice only whether forgotPassword_otp is null matters. isNewLogin is not
            // consulted on this path, and the user name is not checked.
            if (forgotPassword_otp != null){
                forgotPass(Otp, userName, clientid, isNewLogin, u_mobile, forgotPassword_otp);
            }else {
                if (isNewLogin == true) {
                    // The new flow also needs a user name because validateClient sends it. The old
                    // flow skips this check, so an empty name still reaches oldLogin.
                    if (userName.equals("")) {
                        otpVerificationView.EmptyField();
                    } else {
                        newLogin(Otp, userName, clientid, isNewLogin, u_mobile);
                    }
                } else {
                    oldLogin(Otp, userName, clientid, isNewLogin, u_mobile);
                }
            }
        }
    }

    private void forgotPass(String otp_code, String userName, String clientid, boolean isNewLogin, String u_mobile,String forgotPassword_otp) {
        // Sends the typed code with the client id and mobile number. A non-2xx reply or a network
        // failure is only logged, so the view gets no callback.
        Call<OtpVerificationResponse> call=RestClient.getApiClient(Constants.baseUrl).VerifyForgotPasswordCode(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,clientid, otp_code,u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                if (response.isSuccessful()) {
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
    public void resendOtp(String uMobile, String otp, String userName, String clientid, boolean isNewLogin) {
        Log.i("SEND_OTP", "New Login RESEND");
        // Requests a new code for uMobile alone. The view hears back only on a 2xx reply, and
        // errors are just logged.
        Call<ResendMobileOtp> call=RestClient.getApiClient(Constants.baseUrl).resendMobileCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, uMobile);
        call.enqueue(new Callback<ResendMobileOtp>() {
            @Override
            public void onResponse(Call<ResendMobileOtp> call, Response<ResendMobileOtp> response) {
                if (response.isSuccessful()) {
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

    private void oldLogin(String Otp, String userName, String clientid, boolean isNewLogin,String u_mobile) {
    Log.i("userName",userName+"\n"+clientid+"\n"+u_mobile);
        Call<OtpVerificationResponse> call=RestClient.getApiClient(Constants.baseUrl).getOtpVerfication(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,clientid,Otp,u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
               // Status is checked before the message. A 2xx reply whose msg exactly matches one
               // of the two rejection texts below goes to WrongOtpError with that text, and any
               // other msg counts as success. A network failure gives no callback.
               if (!response.isSuccessful()) {
                   Log.i("errorBody", String.valueOf(response.errorBody()));
               }else if (response.body().getMsg().equals("validation type unrecognize") ||
                       response.body().getMsg().equals("verification code is invalid") ){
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

    private void newLogin(String Otp, String userName, String clientid, boolean isNewLogin,String u_mobile) {
        Log.i("clientid",clientid);
        // The literal "mobile_verification" is sent as the validation type, followed by the OTP,
        // client id and user name in that order.
        Call<ValidateOtp> call=RestClient.getApiClient(Constants.baseUrl).validateClient(Constants.API_KEY,Constants.Hack_api_key,"mobile_verification",Otp,clientid,userName);
        call.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                if (response.isSuccessful()) {
                    otpVerificationView.SuccessOtpVerificationNew(response.body());
                    // The view is told first. Then hitServer sends the token from the response
                    // details to register this device, and that second call's result is only
                    // logged.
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
     * Sends the current Firebase instance token, the platform name "Android", the merchant id and
     * the given session token to the register-mobile endpoint. Only the response code is logged,
     * and nothing reaches the view.
     */
    public void hitServer(String body) {
        //hit register_mobile API
        Log.i("getToken","getToken"+ FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call= RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),"Android",Constants.MERCHANT_ID_Major,body);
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
