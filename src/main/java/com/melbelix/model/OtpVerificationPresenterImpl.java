/*
 * Drives OTP verification for three flows, chosen per call in OtpVeryfying: forgot-password
 * verification, new-login validation and the older verification endpoint. It also resends the
 * mobile code. Each flow issues one asynchronous Retrofit call and reports to the stored view from
 * its callback. After a successful new-login validation, hitServer registers the device for push
 * using the client token from that response, so registration always follows validation. Server and
 * transport errors are mostly only logged; the older flow is the only one that reports them to the
 * view.
 */
package com.melbelix.model;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.melbelix.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.melbelix.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.melbelix.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.melbelix.pojo.RegisterMobileRes.RegisterMobileRes;
import com.melbelix.presenter.OtpVerificationPresenter;
import com.melbelix.rest_client.RestClient;
import com.melbelix.utils.Constants;
import com.melbelix.view.OtpVerificationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter {
    OtpVerificationView otpVerificationView;

    public OtpVerificationPresenterImpl(OtpVerificationView otpVerificationView) {
        this.otpVerificationView = otpVerificationView;
    }

    /**
     * Checks run in a fixed order. An empty code always gives EmptyField. Otherwise a non-null
     * ForgotPass routes to forgotPass, whatever isNewLogin says. Only then does isNewLogin choose
     * between newLogin, which also needs a non-empty userName, and oldLogin, which does not.
     * Example: code 1234, ForgotPass null, isNewLogin true and userName "" gives EmptyField.
     */
    @Override
    public void OtpVeryfying(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile, String ForgotPass) {
        if (otpCode.equals("")) {
            otpVerificationView.EmptyField();
        } else {
            if(ForgotPass!=null)
            {
                forgotPass(otpCode,userName,clientid,isNewLogin,u_mobile,ForgotPass);
            }else
            {
                if (isNewLogin) {

                    if (userName.equals("")) {
                        otpVerificationView.EmptyField();
                    } else {
                        newLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
                    }
                } else {
                    oldLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
                }
            }


        }

    }

    /**
     * Sends merchant id, client id, code and mobile number to the forgot-password verification
     * endpoint. A 2xx response passes its body to forgotPassSuccess. Other statuses and transport
     * failures are only logged, so the view gets no callback for them.
     */
    private void forgotPass(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile, String forgotPass)
    {
        Call<OtpVerificationResponse> verificationResponseCall = RestClient.getApiClient(Constants.baseUrl)
                .VerifyForgotPasswordCode(Constants.API_KEY,Constants.Hack_api_key,
                        Constants.MERCHANT_ID_Major,clientid,otpCode,u_mobile);

        verificationResponseCall.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {

                if(response.isSuccessful())
                {
                    otpVerificationView.forgotPassSuccess(response.body());
                }else
                {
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
     * Asks the server to resend the code, sending only the merchant id and uMobile. The view hears
     * only about 2xx responses, through successResendOtp. Everything else is logged.
     */
    @Override
    public void resendOtp(String uMobile, String otpCode, String userName, String clientId, boolean isNewLogin) {

        Log.i("SEND_OTP", "New Login RESEND");
        Call<ResendMobileOtp> mobileOtpCall = RestClient.getApiClient(Constants.baseUrl)
                .resendMobileCode(Constants.API_KEY,Constants.Hack_api_key,
                        Constants.MERCHANT_ID_Major,uMobile);

        mobileOtpCall.enqueue(new Callback<ResendMobileOtp>() {
            @Override
            public void onResponse(Call<ResendMobileOtp> call, Response<ResendMobileOtp> response) {

                if(response.isSuccessful())
                {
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
     * Verifies the code against the older endpoint with merchant id, client id and mobile number.
     * Every outcome here reaches the view: success through SuccessOtpVerification, and each
     * failure through WrongOtpError carrying the HTTP status message, the server message or the
     * exception message.
     */
    private void oldLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile) {
        Log.i("userName", userName + "\n" + clientid + "\n" + u_mobile);
        Call<OtpVerificationResponse> verificationResponseCall = RestClient.getApiClient(Constants.baseUrl)
                .getOtpVerfication(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);
        verificationResponseCall.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                // The server reports a wrong code through these two exact message strings, not
                // through the HTTP status. Any other message on a 2xx response is treated as a
                // successful verification.
                if (!response.isSuccessful() || response.body() == null || response.body().getMsg() == null) {
                    otpVerificationView.WrongOtpError(response.message());
                } else if (response.body().getMsg().equals("validation type unrecognize") || response.body().getMsg().equals("verification code is invalid")) {
                    otpVerificationView.WrongOtpError(response.body().getMsg());
                } else {
                    otpVerificationView.SuccessOtpVerification(response.body());
                }
            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
                otpVerificationView.WrongOtpError(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Validates the code under the fixed validation type mobile_verification, with client id and
     * userName. On 2xx the view is told first. Then hitServer registers push with the token read
     * from the response body's details. Non-2xx responses and transport failures are only logged.
     */
    private void newLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile) {
        Log.i("clientid", clientid);
        Call<ValidateOtp> mobileLoginOtpCall = RestClient.getApiClient(Constants.baseUrl)
                .validateClient(Constants.API_KEY, Constants.Hack_api_key, "mobile_verification", otpCode, clientid, userName);
        mobileLoginOtpCall.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {

                if (response.isSuccessful()) {
                    otpVerificationView.SuccessOtpVerificationNew(response.body());
                    hitServer(response.body().getDetails().getToken());

                } else {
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
     * Registers this device for push by sending the Firebase instance token, the platform label
     * Android, the merchant id and the given client token. The outcome is only logged as an HTTP
     * status code and never reaches the view.
     */
    public void hitServer(String clientToken) {
        Log.i("getToken", "getToken" + FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> registerMobileResCall = RestClient.getApiClient(Constants.baseUrl).
                getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(), "Android",
                        Constants.MERCHANT_ID_Major, clientToken);
        registerMobileResCall.enqueue(new Callback<RegisterMobileRes>() {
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
