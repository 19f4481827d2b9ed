/*
 * Verifies the one-time code a user types and routes it to one of three server endpoints:
 * forgot-password verification, the validate-client login, or the older OTP check. OtpVeryfying
 * picks the path from its arguments. Each path builds a Retrofit call via RestClient with keys
 * from Constants, enqueues it, and reports through the OtpVerificationView held from construction.
 * A successful validate-client reply also passes its token to hitServer, which sends the device's
 * Firebase instance token to the server. resendOtp asks the server to send a fresh code to a
 * mobile number.
 */
package com.jalrenia.model;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jalrenia.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.jalrenia.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.jalrenia.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.jalrenia.pojo.RegisterMobileRes.RegisterMobileRes;
import com.jalrenia.presenter.OtpVerificationPresenter;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.Constants;
import com.jalrenia.view.OtpVerificationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter
{
    /**
     * Set once in the constructor and shared by every callback below, which run asynchronously
     * after the calling method has returned.
     */
    OtpVerificationView otpVerificationView;

    public OtpVerificationPresenterImpl(OtpVerificationView otpVerificationView) {
        this.otpVerificationView = otpVerificationView;
    }

    /**
     * Checks run in a fixed order. An empty code stops everything first, then a non-null
     * ForgotPass wins over isNewLogin, and only the new-login path requires a user name. For
     * example, code "1234" with ForgotPass "x" and isNewLogin true goes to forgotPass, not
     * newLogin. otpCode must be non-null, and so must userName on the new-login path, since equals
     * is called on them.
     */
    @Override
    public void OtpVeryfying(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile,String ForgotPass) {

        if (otpCode.equals(""))
        {
            otpVerificationView.EmptyField();
        }
        else if (ForgotPass!=null)
        {
            forgotPass(otpCode, userName, clientid, isNewLogin, u_mobile, ForgotPass);
        }
        else if (isNewLogin)
        {
            if (userName.equals(""))
            {
                otpVerificationView.EmptyField();
            }
            else
            {
                newLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
            }
        }
        else
        {
            // Reached when ForgotPass is null and isNewLogin is false. userName is not checked for
            // emptiness here, and oldLogin only logs it.
            oldLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
        }
    }

    /**
     * The request carries clientid, otpCode and u_mobile together with API_KEY, Hack_api_key and
     * MERCHANT_ID_Major.
     */
    private void forgotPass(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile, String forgotPass)
    {
        Call<OtpVerificationResponse> call =
                RestClient.getApiClient(Constants.baseUrl)
                        .VerifyForgotPasswordCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major,
                                clientid,otpCode,u_mobile);

        call.enqueue(new Callback<OtpVerificationResponse>() {
                 @Override
                 public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response)
                 {
                     // A 2xx status passes the body to forgotPassSuccess, and that body can still
                     // be null. Other statuses and transport failures are only logged, so the view
                     // receives no callback for them.
                     if(response.isSuccessful())
                     {
                         otpVerificationView.forgotPassSuccess(response.body());
                     }
                     else
                     {
                         Log.i("errorBody", String.valueOf(response.errorBody()));
                     }
                 }

                 @Override
                 public void onFailure(Call<OtpVerificationResponse> call, Throwable t)
                 {
                     Log.i("errorBody", String.valueOf(t.getMessage()));
                 }
             }
        );
    }

    /**
     * The request carries only uMobile and the Constants keys; the other parameters do not enter
     * it. On a 2xx status the body goes to successResendOtp; otherwise the error is only logged.
     */
    @Override
    public void resendOtp(String uMobile,String otpCode, String userName, String clientId, boolean isNewLogin)
    {
        Log.i("SEND_OTP", "New Login RESEND");
        Call<ResendMobileOtp> call=
                RestClient.getApiClient(Constants.baseUrl)
                        .resendMobileCode(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,uMobile);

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
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResendMobileOtp> call, Throwable t)
            {
                Log.i("errorBody", String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Older verification path. The server's msg text decides between success and error, and
     * clientid, otpCode and u_mobile are sent with MERCHANT_ID_Major.
     */
    private   void   oldLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile)
    {
        Log.i("userName", userName + "\n" + clientid + "\n" + u_mobile);
        Call<OtpVerificationResponse> call =
                RestClient.getApiClient(Constants.baseUrl).
                        getOtpVerfication(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major,
                                 clientid,otpCode, u_mobile);

        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response)
            {
                // A missing body or message counts as a wrong code and is reported with the HTTP
                // status message. The two failure texts below must match exactly, case included.
                // Any other non-null message counts as success, and the whole body goes to
                // SuccessOtpVerification.
                if (response.body() == null || response.body().getMsg() == null)
                {
                    otpVerificationView.WrongOtpError(response.message());
                }
                else if (response.body().getMsg().equals("validation type unrecognize")||response.body().getMsg().equals("verification code is invalid"))
                {
                    otpVerificationView.WrongOtpError(response.body().getMsg());
                }
                else
                {
                    otpVerificationView.SuccessOtpVerification(response.body());
                }
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t)
            {
                // Transport failures use the same error callback. The view sees them as a wrong
                // code carrying the exception message, or the text "null" when the exception has
                // no message.
                otpVerificationView.WrongOtpError(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Validate-client path. The call sends the fixed validation type "mobile_verification" with
     * the code, client id and user name; u_mobile does not enter the request.
     */
    private void newLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile)
    {
        Log.i("clientid", clientid);
        Call<ValidateOtp> call =
                RestClient.getApiClient(Constants.baseUrl)
                        .validateClient(Constants.API_KEY,Constants.Hack_api_key,"mobile_verification",otpCode,clientid,userName);

        call.enqueue(new Callback<ValidateOtp>() {
                @Override
                public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response)
                {
                    // On a 2xx status the view is told first, and then registration runs with the
                    // token from the body's details. A non-2xx status only logs, so neither the
                    // view nor registration runs.
                    if(response.isSuccessful())
                    {
                        otpVerificationView.SuccessOtpVerificationNew(response.body());
                        hitServer(response.body().getDetails().getToken());
                    }
                    else
                    {
                        Log.i("errorBody", String.valueOf(response.errorBody()));
                    }
                }

                @Override
                public void onFailure(Call<ValidateOtp> call, Throwable t)
                {
                    Log.i("errorBody", String.valueOf(t.getMessage()));
                }
            }
        );
    }

    /**
     * Sends the Firebase instance token, the platform name "Android", MERCHANT_ID_Major and the
     * client token from login to the server. Only the resulting HTTP status is logged and failures
     * are ignored, so the login outcome never waits on this call.
     */
    public void hitServer(String clientToken)
    {
        Log.i("getToken","getToken"+ FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call =
                RestClient.getApiClient(Constants.baseUrl).
                        getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(),"Android", Constants.MERCHANT_ID_Major,clientToken);

        call.enqueue(new Callback<RegisterMobileRes>() {
            @Override
            public void onResponse(Call<RegisterMobileRes> call, Response<RegisterMobileRes> response)
            {
                Log.i("code", String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<RegisterMobileRes> call, Throwable t) {

            }
        });
    }



}
