/*
 * Checks a one-time code the user typed and reports the outcome to an OtpVerificationView through
 * asynchronous Retrofit calls. OtpVeryfying stops on an empty code, then routes to one of three
 * server checks: the forgot-password check when ForgotPass is non-null, the validateClient check
 * when isNewLogin is set, or the getOtpVerfication check otherwise. resendOtp asks the server to
 * send a fresh code to a mobile number. After a validateClient success, hitServer sends the
 * device's Firebase token together with the returned client token. The view passed to the
 * constructor is the only state, and every callback reports to it.
 */
package com.zennorio.model;

import android.util.Log;

import com.zennorio.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.zennorio.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.zennorio.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.zennorio.pojo.RegisterMobileRes.RegisterMobileRes;
import com.zennorio.presenter.OtpVerificationPresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.Constants;
import com.zennorio.view.OtpVerificationView;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter {
    OtpVerificationView otpVerificationView;

    public OtpVerificationPresenterImpl(OtpVerificationView otpVerificationView) {
        this.otpVerificationView = otpVerificationView;
    }

    /**
     * The order of checks decides the route. An empty code always stops first. A non-null
     * ForgotPass then wins over isNewLogin, so a forgot-password flow with isNewLogin true still
     * goes to forgotPass. The user name is checked only on the isNewLogin path. For example, code
     * "1234" with ForgotPass null, isNewLogin true and userName "" gives EmptyField and makes no
     * network call.
     */
    @Override
    public void OtpVeryfying(String otpCode, String userName, String clientid, boolean isNewLogin,String u_mobile,String ForgotPass) {
        if (otpCode.equals(""))
            otpVerificationView.EmptyField();
        else if (ForgotPass!=null){
            forgotPass(otpCode,userName,clientid,isNewLogin,u_mobile,ForgotPass);
        }else if (isNewLogin) {
            if (userName.equals(""))
                otpVerificationView.EmptyField();
            else {
                newLogin(otpCode, userName, clientid,isNewLogin,u_mobile);
            }

        } else
            oldLogin(otpCode, userName, clientid,isNewLogin,u_mobile);
    }

    /**
     * Sends the client id, code and mobile number to the forgot-password verification endpoint.
     * Only an HTTP success reaches the view, through forgotPassSuccess. An error status or a
     * network failure is only logged, so the view gets no callback for them.
     */
    private void forgotPass(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile,String forgotPass) {
        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).VerifyForgotPasswordCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientid, otpCode,u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                if (response.isSuccessful()) {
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

    /**
     * Requests a new code for u_mobile. An HTTP success passes the body to successResendOtp, while
     * an error status or a network failure is only logged and leaves the view without a callback.
     */
    @Override
    public void resendOtp(String u_mobile, String otpCode, String userName, String clientid, boolean isNewLogin) {
        Log.i("SEND_OTP","New Login RESEND");
            Call<ResendMobileOtp> call = RestClient.getApiClient(Constants.baseUrl).resendMobileCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, u_mobile);
            call.enqueue(new Callback<ResendMobileOtp>() {
                @Override
                public void onResponse(Call<ResendMobileOtp> call, Response<ResendMobileOtp> response) {
                    if (response.isSuccessful()) {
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
     * Unlike the other paths, this one looks at the body rather than the HTTP status. A null body
     * is logged, and two exact server messages count as a wrong code and go to WrongOtpError. Any
     * other message counts as success, so a body whose msg is "ok" reaches SuccessOtpVerification.
     * A network failure reaches no view method.
     */
    private void oldLogin(String otpCode, String userName, String clientid, boolean isNewLogin,String u_mobile) {
        Log.i("userName", userName+"\n"+clientid+"\n"+u_mobile);
        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).getOtpVerfication(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                if (response.body() == null) {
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

    private void newLogin(String otpCode, String userName, String clientid, boolean isNewLogin,String u_mobile) {
        Log.i("clientid",clientid);
        // Passes the fixed type "mobile_verification" with the code, client id and user name; this
        // path sends no merchant id.
        Call<ValidateOtp> call = RestClient.getApiClient(Constants.baseUrl).validateClient(Constants.API_KEY,Constants.Hack_api_key,"mobile_verification",otpCode,clientid,userName);
        call.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                if (response.isSuccessful()) {
                    // The view hears of success before registration is queued, and registration
                    // needs the token from the response details, so it runs only on this success
                    // path.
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
     * Sends the Firebase instance token, the platform string "Android", the merchant id and the
     * given client token. The instance token is read twice, once for the log and once for the
     * request. Only the response code is logged, and nothing reaches the view.
     */
    public void hitServer(String clientToken){
        Log.i("getToken","getToken"+ FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call=RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),"Android", Constants.MERCHANT_ID_Major,clientToken);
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
