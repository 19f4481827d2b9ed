/*
 * Checks a one-time code typed by the user and sends it to one of three server calls:
 * forgot-password verification, older-login verification, or client validation for a new login.
 * OtpVeryfying chooses the call, and each private method enqueues a Retrofit request whose
 * callbacks report to the view stored at construction. After a successful new-login validation,
 * hitServer registers the device's Firebase token with the server, using the client token from the
 * validation reply. resendOtp asks the server for a fresh code and tells the view only when that
 * succeeds.
 */
package com.ixvolin.model;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixvolin.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.ixvolin.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.ixvolin.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.ixvolin.pojo.RegisterMobileRes.RegisterMobileRes;
import com.ixvolin.presenter.OtpVerificationPresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.Constants;
import com.ixvolin.view.OtpVerificationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter {
    /**
     * Receives every outcome; set once in the constructor and called from the asynchronous
     * Retrofit callbacks.
     */
    OtpVerificationView otpVerificationView;

    public OtpVerificationPresenterImpl(OtpVerificationView otpVerificationView) {
        this.otpVerificationView = otpVerificationView;
    }

    /**
     * Routing order matters: an empty code stops at EmptyField first, then a non-null ForgotPass
     * wins over isNewLogin, and only the new-login path also rejects an empty userName. For
     * example, code "1234" with ForgotPass "x" and isNewLogin true goes to forgotPass even when
     * userName is empty. The content of ForgotPass is never sent; only its being non-null counts.
     */
    @Override
    public void OtpVeryfying(String otpCode, String userName,String clientid, boolean isNewLogin,String u_mobile,String ForgotPass) {
        // otpCode must be non-null, since equals is called on it; userName likewise on the
        // new-login path.
        if (otpCode.equals("")) {
            otpVerificationView.EmptyField();
        } else {
            if(ForgotPass!=null){
                forgotPass( otpCode, userName, clientid, isNewLogin, u_mobile, ForgotPass);
            }
            else {
                if (isNewLogin) {
                    if (userName.equals("")) {
                        otpVerificationView.EmptyField();
                    } else {
                        //perform something for new login
                        newLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
                    }

                } else {
                    //perform something for oldlogin
                    oldLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
                }
            }
        }
    }

    /**
     * A 2xx reply reaches the view as success. Error replies and transport failures are logged
     * and reported to the view as an error.
     */
    private void forgotPass(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile, String forgotPass) {
        // Sends client id, code and mobile number with the fixed key and merchant constants;
        // userName and isNewLogin play no part in this request.
        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).VerifyForgotPasswordCode(Constants.API_KEY,Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                if(response.isSuccessful()){
                    otpVerificationView.forgotPassSuccess(response.body());
                }else{
                    Log.i("errorBody",String.valueOf(response.errorBody()));
                    // response.message() is the HTTP status text, not a message from the body.
                    otpVerificationView.WrongOtpError(String.valueOf(response.message()));
                }
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
                Log.i("errorBody",String.valueOf(t.getMessage()));
                otpVerificationView.WrongOtpError(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Only uMobile is sent; the other parameters are ignored. Error replies and transport failures
     * are only logged, so the view gets no callback in those cases.
     */
    @Override
    public void resendOtp(String uMobile,String otpCode, String userName,String clientId, boolean isNewLogin) {
        Log.i("SEND_OTP","New Login RESEND");
        Call<ResendMobileOtp> call = RestClient.getApiClient(Constants.baseUrl).resendMobileCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, uMobile);
        call.enqueue(new Callback<ResendMobileOtp>() {
            @Override
            public void onResponse(Call<ResendMobileOtp> call, Response<ResendMobileOtp> response) {
                if(response.isSuccessful()){
                    otpVerificationView.successResendOtp(response.body());
                }else{
                    Log.i("errorBody",String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResendMobileOtp> call, Throwable t) {
                Log.i("errorBody",String.valueOf(t.getMessage()));
            }
        });
    }

    private void oldLogin(String otpCode, String userName, String clientid, boolean isNewLogin,String u_mobile) {
        Log.i("userName",userName+"\n"+clientid+"\n"+u_mobile);
        // Takes the same arguments as the forgot-password request but goes to a different
        // endpoint.
        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).getOtpVerfication(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                // Rejecting a missing body here lets the next lines call getMsg without a null
                // body; a 2xx reply with no body is reported with the status text.
                if(!response.isSuccessful() || response.body()==null){
                    otpVerificationView.WrongOtpError(String.valueOf(response.message()));
                    return;
                }
                // For a 2xx reply the outcome comes from the body's message text. Any message
                // other than these two exact strings counts as success.
                if(response.body().getMsg().equals("validation type unrecognize")||response.body().getMsg().equals("verification code is invalid")){
                    otpVerificationView.WrongOtpError(response.body().getMsg());
                }
                else {
                    otpVerificationView.SuccessOtpVerification(response.body());
                }
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
                // Transport failures use the same view callback as a rejected code, with the
                // exception's message.
                otpVerificationView.WrongOtpError(String.valueOf(t.getMessage()));
            }
        });
    }

    private void newLogin(String otpCode, String userName, final String clientid, boolean isNewLogin,String u_mobile) {
        Log.i("clientid", clientid);
        // Sends the literal validation type "mobile_verification" with code, client id and
        // userName; neither the merchant constant nor the mobile number is included.
        Call<ValidateOtp> call = RestClient.getApiClient(Constants.baseUrl).validateClient(Constants.API_KEY, Constants.Hack_api_key, "mobile_verification", otpCode, clientid, userName);
        call.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                if(response.isSuccessful()){
                    otpVerificationView.SuccessOtpVerificationNew(response.body());
                    // The view is told first, then registration is queued with the token from the
                    // reply's details, so the view does not wait on it.
                    hitServer(response.body().getDetails().getToken());
                }else{
                    Log.i("errorBody",String.valueOf(response.errorBody()));
                    otpVerificationView.WrongOtpError(String.valueOf(response.message()));
                }
            }

            @Override
            public void onFailure(Call<ValidateOtp> call, Throwable t) {
                Log.i("errorBody",String.valueOf(t.getMessage()));
                otpVerificationView.WrongOtpError(String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Reads the Firebase instance token twice, once to log it and once to send it with platform
     * "Android", the merchant id and the given client token. Only the status code is logged and
     * failures are ignored, so nothing in the login flow depends on this call's result.
     */
    public void hitServer(String clientToken) {
        Log.i("getToken", "getToken"+FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> callGetResp = RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),"Android", Constants.MERCHANT_ID_Major, clientToken);
        callGetResp.enqueue(new Callback<RegisterMobileRes>() {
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
