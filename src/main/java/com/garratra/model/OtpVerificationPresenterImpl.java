/*
 * Verifies an OTP on one of three server routes (forgot-password, older login, newer client
 * validation) and can resend a code. Results go to the OtpVerificationView given at construction.
 * OtpVeryfying checks the input and picks the route, and each route enqueues one asynchronous
 * Retrofit call. After a newer-login validation succeeds, hitServer sends the device's Firebase
 * instance ID token with the returned auth token, so on that path push registration only follows a
 * successful validation.
 */
package com.garratra.model;

import android.util.Log;

import com.garratra.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.garratra.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.garratra.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.garratra.pojo.RegisterMobileRes.RegisterMobileRes;
import com.garratra.presenter.OtpVerificationPresenter;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.Constants;
import com.garratra.view.OtpVerificationView;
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
     * Example: otp "1234" with a non-null message and newLogin true goes to forgotPass, and
     * userName is never checked.
     */
    @Override
    public void OtpVeryfying(String otp, String userName, String clientId, boolean newLogin, String mobile, String message) {
        // Order matters. An empty OTP stops everything. A non-null message then selects
        // forgot-password whatever newLogin is, and only after that does newLogin decide.
        // userName must be non-empty only on the new-login path.
        if(otp.equals("")){
            otpVerificationView.EmptyField();
        }
        else if(message != null){
            forgotPass( otp, userName, clientId, newLogin, mobile, message);
        }
        else if(newLogin){
            // An empty userName reports the same EmptyField as an empty OTP, so the view cannot
            // tell which field was empty.
            if(userName.equals("")){
                otpVerificationView.EmptyField();
            }
            else {
                newLogin(otp, userName, clientId, newLogin, mobile);
            }
        }
        else {
            oldLogin(otp, userName, clientId, newLogin, mobile);
        }

    }

    /**
     * userName is not sent. message only selects this branch and is not sent either.
     */
    private void forgotPass(String otp, String userName, String clientId, boolean newLogin, String mobile, String message) {
        // Sends clientId, the OTP and the mobile number to the forgot-password endpoint. oldLogin
        // sends the same values to a different endpoint.
        Call<OtpVerificationResponse> otpVecriticationResponseCall = RestClient.getApiClient(Constants.baseUrl).VerifyForgotPasswordCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientId,otp,mobile);
        otpVecriticationResponseCall.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                // A 2xx reply passes its body on as it is. A non-2xx reply sends the HTTP reason
                // phrase from response.message() to WrongOtpError.
                if(response.isSuccessful())
                    otpVerificationView.forgotPassSuccess(response.body());
                else {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                    otpVerificationView.WrongOtpError(response.message());
                }
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
                // String.valueOf turns a null exception message into the text "null", so the view
                // never receives null here.
                otpVerificationView.WrongOtpError(String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void resendOtp(String mobileNumber, String otp, String userName, String clientId ,boolean newLogin) {
        // Only mobileNumber goes into the request.
        Call<ResendMobileOtp> otpCall = RestClient.getApiClient(Constants.baseUrl).resendMobileCode(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,mobileNumber);
        otpCall.enqueue(new Callback<ResendMobileOtp>() {
            @Override
            public void onResponse(Call<ResendMobileOtp> call, Response<ResendMobileOtp> response) {
                if(response.isSuccessful())
                    otpVerificationView.successResendOtp(response.body());
                else {
                    // Non-2xx replies and network failures are only logged, so the view gets no
                    // callback when a resend fails.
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
     * userName is only logged here.
     */
    private void oldLogin(String otp, String userName, String clientId, boolean newLogin, String mobile) {
        Log.i("userName",userName+"\n"+clientId+"\n"+mobile);
        Call<OtpVerificationResponse> otpVecriticationResponseCall = RestClient.getApiClient(Constants.baseUrl).getOtpVerfication(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientId,otp,mobile);
        // Example of the msg test below: "verification code is invalid" goes to WrongOtpError,
        // while "Verification code is invalid", differing only in case, reaches
        // SuccessOtpVerification.
        otpVecriticationResponseCall.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                // Guard clause: a non-2xx status, an empty body or a body without msg each go to
                // WrongOtpError with the HTTP reason phrase and return. Because of this, the
                // string comparisons below never dereference null.
                if (!response.isSuccessful() || response.body() == null || response.body().getMsg() == null) {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                    otpVerificationView.WrongOtpError(response.message());
                    return;
                }
                // On a 2xx reply, success is decided by the message text. Any msg other than
                // these two exact, case-sensitive strings counts as verified.
                if (!response.body().getMsg().equals("validation type unrecognize") && !response.body().getMsg().equals("verification code is invalid"))
                    otpVerificationView.SuccessOtpVerification(response.body());
                else
                    otpVerificationView.WrongOtpError(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
                otpVerificationView.WrongOtpError(String.valueOf(t.getMessage()));
            }
        });


    }

    private void newLogin(String otp, String userName, String clientId, boolean newLogin , String mobile) {
        Log.i("clientid",clientId);
        // This path sends userName and a fixed "mobile_verification" type, but not the mobile
        // number.
        Call<ValidateOtp> otpCall = RestClient.getApiClient(Constants.baseUrl).validateClient(Constants.API_KEY,Constants.Hack_api_key,"mobile_verification",otp,clientId,userName);

        otpCall.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                if(response.isSuccessful()) {
                    // The view hears of success before hitServer runs, and hitServer reads
                    // details.token from the same body.
                    otpVerificationView.SuccessOtpVerificationNew(response.body());
                    // Push registration uses the auth token returned by validation and starts only
                    // on a 2xx reply.
                    hitServer(response.body().getDetails().getToken());
                }
                else{

                    Log.i("errorBody", String.valueOf(response.errorBody()));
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


    /**
     * Registers this device for push messages. It sends the Firebase instance ID token, the fixed
     * platform "Android", the merchant id and the given auth token. The reply code is only logged
     * and no view method is called, so a failed registration is silent.
     */
    public void hitServer(String token){
        Log.i("getToken","getToken"+ FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> mobileResCall = RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),"Android",Constants.MERCHANT_ID_Major,token);
        mobileResCall.enqueue(new Callback<RegisterMobileRes>() {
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
