/*
 * Verifies one-time codes for three flows, forgotten password, new-style login and old-style
 * login, and resends codes. Results go to the OtpVerificationView given at construction.
 * OtpVeryfying validates the input and picks the flow. Each flow enqueues one asynchronous
 * Retrofit call. After a successful validation, the new-login flow also calls hitServer, which
 * registers the device's Firebase push token against the returned client token. Several non-2xx
 * and failure paths only log and never call the view.
 */
package com.sydator.model;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sydator.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.sydator.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.sydator.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.sydator.pojo.RegisterMobileRes.RegisterMobileRes;
import com.sydator.presenter.OtpVerificationPresenter;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.Constants;
import com.sydator.view.OtpVerificationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter
{
    OtpVerificationView otpVerificationView;
    public OtpVerificationPresenterImpl(OtpVerificationView otpVerificationView)
    {
        this.otpVerificationView=otpVerificationView;
    }

    @Override
    public void OtpVeryfying(String otpCode, String userName, String clientid, boolean isNewLogin,String u_mobile, String ForgotPass)
    {
        // otpCode must be non-null. An empty code stops here with EmptyField before any flow is
        // chosen.
        if (otpCode.equals(""))
        {
            otpVerificationView.EmptyField();
        }
        else
        {
            // Any non-null ForgotPass selects the forgot-password flow, whatever isNewLogin says.
            if(ForgotPass!=null)
            {
                forgotPass(otpCode,userName,clientid,isNewLogin,u_mobile,ForgotPass);
            }
            else
            {
                if (isNewLogin)
                {
                    // Only the new-login flow requires userName, because validateClient sends it.
                    // The old flow only logs it.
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
        }
    }

    /**
     * Sends the client id, code and mobile number with the major merchant id. Only a 2xx reply
     * reaches the view, through forgotPassSuccess, and its body may be null. Non-2xx replies and
     * transport failures are only logged.
     */
    private void forgotPass(String otpCode, String userName, String clientid,
                            boolean isNewLogin, String u_mobile, String forgotPass)
    {
        Call<OtpVerificationResponse> call= RestClient.getApiClient(Constants.baseUrl)
                .VerifyForgotPasswordCode(Constants.API_KEY,Constants.Hack_api_key,
                        Constants.MERCHANT_ID_Major,clientid,otpCode,u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response)
            {
                if(response.isSuccessful())
                {
                    otpVerificationView.forgotPassSuccess(response.body());
                }
                else
                {
                    Log.i("errorBody",String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t)
            {
                Log.i("errorBody",String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Requests a fresh code using uMobile only; the other parameters are ignored. A 2xx reply goes
     * to successResendOtp, and every other outcome is only logged.
     */
    @Override
    public void resendOtp(String uMobile, String otpCode, String userName, String clientId, boolean isNewLogin)
    {
        Log.i("SEND_OTP","New Login RESEND");
        Call<ResendMobileOtp> call= RestClient.getApiClient(Constants.baseUrl)
                .resendMobileCode(Constants.API_KEY,Constants.Hack_api_key,
                        Constants.MERCHANT_ID_Major,uMobile);
        call.enqueue(new Callback<ResendMobileOtp>() {
            @Override
            public void onResponse(Call<ResendMobileOtp> call, Response<ResendMobileOtp> response)
            {
                if(response.isSuccessful())
                {
                    otpVerificationView.successResendOtp(response.body());
                }
                else
                {
                    Log.i("errorBody",String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResendMobileOtp> call, Throwable t)
            {
                Log.i("errorBody",String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Unlike the other flows, this one reports every outcome to the view. A missing body becomes
     * WrongOtpError with the HTTP message, and a transport failure becomes WrongOtpError with the
     * exception text.
     */
    private void oldLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile)
    {
        Log.i("userName",userName+"\n"+clientid+"\n"+u_mobile);
        Call<OtpVerificationResponse> call= RestClient.getApiClient(Constants.baseUrl)
                .getOtpVerfication(Constants.API_KEY,Constants.Hack_api_key,
                        Constants.MERCHANT_ID_Major,clientid,otpCode,u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response)
            {
                if(response.body()==null)
                {
                    Log.i("errorBody",String.valueOf(response.errorBody()));
                    otpVerificationView.WrongOtpError(String.valueOf(response.message()));
                    return;
                }
                // The server reports a rejected code inside a normal body, so these two messages
                // are matched exactly. Any other message, including an unfamiliar error text, is
                // treated as success.
                if(response.body().getMsg().equals("validation type unrecognize") ||
                        response.body().getMsg().equals("verification code is invalid"))
                {
                    otpVerificationView.WrongOtpError(response.body().getMsg());
                }
                else
                {
                    otpVerificationView.SuccessOtpVerification(response.body());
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
     * Validates the code under the fixed validation type "mobile_verification", together with the
     * client id and user name.
     */
    private void newLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile) {
        Log.i("clientid",clientid);
        Call<ValidateOtp> call=RestClient.getApiClient(Constants.baseUrl)
                .validateClient(Constants.API_KEY,Constants.Hack_api_key,
                        "mobile_verification",otpCode,clientid,userName);
        call.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response)
            {
                if(response.isSuccessful())
                {
                    // The view is told first, and then push registration runs. This path needs a
                    // 2xx reply to carry a body with details, because both are dereferenced to get
                    // the token.
                    otpVerificationView.SuccessOtpVerificationNew(response.body());
                    hitServer(response.body().getDetails().getToken());
                }
                else
                {
                    Log.i("errorBody",String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ValidateOtp> call, Throwable t)
            {
                Log.i("errorBody",String.valueOf(t.getMessage()));
            }
        });
    }

    // Registers this device's push token with the server for the given client
    public void hitServer(String clientToken)
    {
        // Reads the Firebase instance-id token twice, once for the log and once for the request.
        // It sends that token with the platform "Android", the major merchant id and clientToken.
        // The reply's status code is only logged, and failures are ignored.
        Log.i("getToken","getToken"+FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call=RestClient.getApiClient(Constants.baseUrl)
                .getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),
                        "Android",
                        Constants.MERCHANT_ID_Major,
                        clientToken);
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
