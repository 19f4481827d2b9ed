/*
 * Verifies a one-time code in one of three flows, resends codes, and registers the device for push
 * messages. OtpVeryfying checks the inputs and picks the flow, and each flow enqueues an
 * asynchronous Retrofit call whose callback reports to the shared view. After a 2xx new-login
 * validation the view is updated first, and only then does hitServer register the device with the
 * token from that response. resendOtp does not depend on the other flows and can be called at any
 * time.
 */
package com.fenvetec.model;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.fenvetec.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.fenvetec.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.fenvetec.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.fenvetec.pojo.RegisterMobileRes.RegisterMobileRes;
import com.fenvetec.presenter.OtpVerificationPresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.Constants;
import com.fenvetec.view.OtpVerificationView;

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


        // otpCode must be non-null, since equals is called on it. An empty code is rejected before
        // anything else, so an empty code with isNewLogin true reports EmptyField without the user
        // name being checked.
        if (otpCode.equals("")){
            otpVerificationView.EmptyField();
        }else if(ForgotPass!=null){
            forgotPass(otpCode,userName,clientid,isNewLogin,u_mobile,ForgotPass);
        }else if(isNewLogin){
            if (userName.equals("")){
                otpVerificationView.EmptyField();
            }else {
                newLogin(otpCode,userName,clientid,isNewLogin,u_mobile);
            }
        }else {
            oldLogin(otpCode,userName,clientid,isNewLogin,u_mobile);
        }
    }

    /**
     * Sends the merchant id, client id, code and mobile number to the forgot-password verification
     * endpoint; a 2xx body goes to forgotPassSuccess, while other statuses and failures are only
     * logged and the view is not called.
     */
    private void forgotPass(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile, String forgotPass) {

        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).VerifyForgotPasswordCode(Constants.API_KEY,
                Constants.Hack_api_key, Constants.MERCHANT_ID_Major,clientid,otpCode, u_mobile );
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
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

    /**
     * Only the mobile number, with the fixed keys and merchant id, goes into the request; a 2xx
     * body reaches successResendOtp, and anything else is only logged.
     */
    @Override
    public void resendOtp(String uMobile, String otpCode, String userName, String clientId, boolean isNewLogin) {
        Log.i("SEND_OTP","New Login RESEND");
        Call<ResendMobileOtp> call = RestClient.getApiClient(Constants.baseUrl).resendMobileCode(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,uMobile);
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

    private void oldLogin(final String otpCode, final String userName, final String clientid, final boolean isNewLogin, final String u_mobile) {

        Log.i("userName",userName+"\n"+clientid+"\n"+u_mobile);
        // Same argument order as the forgot-password request but a different endpoint; the reply
        // is classified below by its message text rather than by a success flag.
        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).getOtpVerfication(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,clientid,otpCode,u_mobile);

        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {

                // An error status or empty body is a wrong code; otherwise success is decided by
                // message text: only these two exact strings count as a wrong code, so any other
                // message, including reworded ones, is treated as verified.
                if (!response.isSuccessful() || response.body() == null){
                    otpVerificationView.WrongOtpError(response.message());
                }else if (response.body().getMsg().equals("validation type unrecognize") || response.body().getMsg().equals("verification code is invalid")){
                    otpVerificationView.WrongOtpError(response.body().getMsg());
                }else {

                    otpVerificationView.SuccessOtpVerification(response.body());
                }
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
                // A network failure also goes to WrongOtpError, so the view shows the exception
                // message the same way it shows a rejected code.
                otpVerificationView.WrongOtpError(String.valueOf(t.getMessage()));
            }
        });

    }

    private void newLogin(String otpCode, final String userName,final String clientid, boolean isNewLogin, final String u_mobile) {
        Log.i("clientid",clientid);
        // The validation type is fixed to "mobile_verification", and the user name is sent with
        // the code and client id, where the old-login request sends the mobile number.
        Call<ValidateOtp> call = RestClient.getApiClient(Constants.baseUrl).validateClient(Constants.API_KEY,Constants.Hack_api_key,"mobile_verification",otpCode,clientid,userName);

        call.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                if (response.isSuccessful()){
                    // Any 2xx status counts as a valid code; the view is told before hitServer is
                    // queued with the token from the response details.
                    otpVerificationView.SuccessOtpVerificationNew(response.body());
                    hitServer(response.body().getDetails().getToken());
                }else {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                    // For non-2xx statuses the HTTP reason phrase, not the error body, is what the
                    // view shows as the wrong-code error.
                    otpVerificationView.WrongOtpError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ValidateOtp> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
                otpVerificationView.WrongOtpError(String.valueOf(t.getMessage()));
            }
        });

    }

    // Registers the device FCM token with the server for this client
    public void hitServer(String clientToken) {

        // The FCM token is read from FirebaseInstanceId twice, once for this log line and once for
        // the request, which also sends "Android" as the platform and the merchant id.
        Log.i("getToken","getToken"+ FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(
                FirebaseInstanceId.getInstance().getToken(),"Android", Constants.MERCHANT_ID_Major,clientToken);
        call.enqueue(new Callback<RegisterMobileRes>() {
            @Override
            public void onResponse(Call<RegisterMobileRes> call, Response<RegisterMobileRes> response) {
                // Only the status code is logged; the registration result never reaches the view.
                Log.i("code", String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<RegisterMobileRes> call, Throwable t) {
            }
        });

    }
}
