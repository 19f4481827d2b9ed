/*
 * Verifies a one-time code through one of three server routes, and can ask for a fresh code.
 * OtpVeryfying is the entry point: it rejects an empty code, then takes the forgot-password route
 * when ForgotPass is non-null, and otherwise the new-login or old-login route by isNewLogin. Each
 * route queues a Retrofit call and reports to the view from its callback. After a successful
 * new-login validation, hitServer registers the device's Firebase token with the client token from
 * that reply.
 */
package com.privonex.model;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.privonex.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.privonex.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.privonex.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.privonex.pojo.RegisterMobileRes.RegisterMobileRes;
import com.privonex.presenter.OtpVerificationPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.OtpVerificationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter {

    OtpVerificationView otpVerificationView;

    public OtpVerificationPresenterImpl( OtpVerificationView otpVerificationView) {
        this.otpVerificationView=otpVerificationView;
    }

    @Override
    public void OtpVeryfying(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile,String ForgotPass) {
        // The empty-code check runs first, and ForgotPass is tested before isNewLogin, so a
        // forgot-password flow takes that route even when isNewLogin is true.
        if (otpCode.equals(""))
        {
            otpVerificationView.EmptyField();
        }
        else if(ForgotPass!=null)
        {
            forgotPass(otpCode,userName,clientid,isNewLogin,u_mobile,ForgotPass);
        }
        else if (isNewLogin)
        {
            // Only the new-login route requires a user name; the old-login and forgot-password
            // routes never check it.
            if (userName.equals(""))
            {
                otpVerificationView.EmptyField();

            }

            else
            {
                newLogin(otpCode,userName,clientid,isNewLogin,u_mobile);
            }
        }
        else
        {
            oldLogin(otpCode,userName,clientid,isNewLogin,u_mobile);
        }
    }

    /**
     * Sends the code with the merchant id, client id and mobile number to the forgot-password
     * verification endpoint. A 2xx reply hands its body to forgotPassSuccess; other statuses and
     * transport failures are only logged, and the view gets no call.
     */
    private void forgotPass(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile, String forgotPass) {
        Call<OtpVerificationResponse>call1=RestClient.getApiClient(Constants.baseUrl).VerifyForgotPasswordCode(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,clientid,otpCode,u_mobile);
        call1.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                if(response.isSuccessful()){
                    otpVerificationView.forgotPassSuccess(response.body());
                }else{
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
        Log.i("SEND_OTP","New Login RESEND");

        Call<ResendMobileOtp>call=RestClient.getApiClient(Constants.baseUrl).resendMobileCode(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,uMobile);
        call.enqueue(new Callback<ResendMobileOtp>() {
            @Override
            public void onResponse(Call<ResendMobileOtp> call, Response<ResendMobileOtp> response) {
               if(response.isSuccessful()){
                   otpVerificationView.successResendOtp(response.body());
               }else{
                   Log.i("errorBody", String.valueOf(response.errorBody()));
               }
            }

            @Override
            public void onFailure(Call<ResendMobileOtp> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Uses the older verification endpoint with client id, code and mobile number; userName
     * appears only in the log line.
     */
    private void oldLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile)
    {
        Log.i("userName",userName+"\n"+clientid+"\n"+u_mobile);
        Call<OtpVerificationResponse> call= RestClient.getApiClient(Constants.baseUrl).getOtpVerfication(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,clientid,otpCode,u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                // Returning here keeps the message checks below from reading a missing body.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                    return;
                }
                // A bad code comes back inside a normal reply, so the message text picks the
                // branch: either of these two exact messages goes to WrongOtpError, and any other
                // message counts as success. For example, msg "verification code is invalid"
                // reaches WrongOtpError with that text.
                if (!response.body().getMsg().equals("validation type unrecognize") &&
                        !response.body().getMsg().equals("verification code is invalid")) {
                    otpVerificationView.SuccessOtpVerification(response.body());
                }else{
                    otpVerificationView.WrongOtpError(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
            }
        });
    }

    private void newLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile)
    {
        Log.i("clientid",clientid);
        // Validation type "mobile_verification" is sent with the code, client id and user name.
        Call<ValidateOtp> call= RestClient.getApiClient(Constants.baseUrl).validateClient(Constants.API_KEY,Constants.Hack_api_key,"mobile_verification",otpCode,clientid,userName);
        call.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                if(response.isSuccessful()){
                    // The view is notified before device registration starts; hitServer takes its
                    // client token from the validated reply's details.
                    otpVerificationView.SuccessOtpVerificationNew(response.body());
                    hitServer(response.body().getDetails().getToken());
                }else{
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
     * Registers this device for push messages by sending the current Firebase instance token, the
     * platform string "Android", the merchant id and the client token. The reply's status code is
     * only logged, and neither callback calls the view.
     */
    public void hitServer(String clientToken) {
        Log.i("getToken","getToken"+ FirebaseInstanceId.getInstance().getToken());

        Call<RegisterMobileRes> RegisterMobileRes=RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),
                "Android",Constants.MERCHANT_ID_Major,clientToken);
        RegisterMobileRes.enqueue(new Callback<RegisterMobileRes>() {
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
