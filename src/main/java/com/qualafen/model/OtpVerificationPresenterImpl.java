/*
 * Verifies a one-time code entered by the user along one of three server paths and reports to an
 * OtpVerificationView. OtpVeryfying validates input and chooses the path: a non-null ForgotPass
 * selects the forgot-password check, otherwise isNewLogin chooses the newer validateClient
 * endpoint or the older verification endpoint. A successful new login continues to hitServer,
 * which registers the device's Firebase token using the client token just returned. resendOtp
 * stands apart and requests a fresh code for a mobile number. Every call is asynchronous and
 * results reach the screen only through view callbacks.
 */
package com.qualafen.model;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.qualafen.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.qualafen.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.qualafen.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.qualafen.pojo.RegisterMobileRes.RegisterMobileRes;
import com.qualafen.presenter.OtpVerificationPresenter;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.Constants;
import com.qualafen.view.OtpVerificationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter {

    /**
     * Set once in the constructor and used by every callback below; validation errors and server
     * results all go through it.
     */
    OtpVerificationView otpVerificationView;

    public OtpVerificationPresenterImpl(OtpVerificationView otpVerificationView) {
        this.otpVerificationView = otpVerificationView;
    }

    @Override
    public void OtpVeryfying(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile, String ForgotPass) {
        // An empty code stops with EmptyField before any path is chosen; otpCode must not be null,
        // since equals is called on it.
        if (otpCode.equals("")) {
            otpVerificationView.EmptyField();
        } else {
            // Order matters: forgot-password wins even when isNewLogin is true, and userName is
            // checked only on the new-login path. Example: ForgotPass "x", isNewLogin true and
            // userName "" still reach forgotPass.
            if (ForgotPass != null){
                forgotPass(otpCode, userName, clientid, isNewLogin, u_mobile, ForgotPass);
            }else if(isNewLogin){
                if (userName.equals("")){
                    otpVerificationView.EmptyField();
                }
                else{
                    newLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
                }
            }else {
                //OLD LOGIN
                oldLogin(otpCode, userName, clientid, isNewLogin, u_mobile);

            }
        }

    }

    /**
     * Sends the code together with the major merchant id, the client id and the mobile number to
     * the forgot-password verification endpoint. Only a 2xx response reaches the view through
     * forgotPassSuccess, and the body passed there may still be null.
     */
    private void forgotPass(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile, String forgotPass) {

        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).
                VerifyForgotPasswordCode(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,clientid,otpCode,u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                if (response.isSuccessful()){
                    otpVerificationView.forgotPassSuccess(response.body());
                }else {
                    // A non-2xx response here, like a network failure below, is only logged, and
                    // the view gets no callback.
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
     * Requests a new code for uMobile under the major merchant id; a 2xx body goes to
     * successResendOtp, and every other outcome is only logged, with no view callback.
     */
    @Override
    public void resendOtp(String uMobile, String otpCode, String userName, String clientId, boolean isNewLogin) {
        Log.i("SEND_OTP", "New Login RESEND");
        Call<ResendMobileOtp> call = RestClient.getApiClient(Constants.baseUrl).
                resendMobileCode(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,uMobile);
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

    private void oldLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile) {
        Log.i("userName", userName + "\n" + clientid + "\n" + u_mobile);
        // Old flow: the server checks otpCode against clientid and u_mobile.
        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).getOtpVerfication(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                // A null body, as on non-2xx responses, is logged and ends the callback before
                // getMsg is read.
                if (response.body() == null) {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                    return;
                }
                // Success is judged by the message text, not the HTTP status: any message other
                // than the two listed texts counts as verified, and getMsg must be non-null.
                // Example: "verification code is invalid" goes to WrongOtpError with that text,
                // while any other message goes to SuccessOtpVerification.
                if (!response.body().getMsg().equals("validation type unrecognize") && !response.body().getMsg().equals("verification code is invalid")) {
                    otpVerificationView.SuccessOtpVerification(response.body());
                } else {
                    otpVerificationView.WrongOtpError(response.body().getMsg());
                }
            }

            // A network failure makes no view callback on this path.
            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {

            }
        });
    }

    /**
     * New flow sends the fixed validation type "mobile_verification" with otpCode, clientid and
     * userName to validateClient.
     */
    private void newLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile) {
        Log.i("clientid", clientid);
        Call<ValidateOtp> call = RestClient.getApiClient(Constants.baseUrl).
                validateClient(Constants.API_KEY, Constants.Hack_api_key, "mobile_verification", otpCode, clientid, userName);
        call.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                // On 2xx the view is told first, then the device is registered with details.token
                // from the same body, so the body and its details must be non-null here.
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
     * Registers this device for push with the server by sending the current Firebase instance
     * token, the platform string "Android", the major merchant id and the client token. getToken
     * is read twice, once for the log and once for the request, and it can return null before
     * Firebase has issued a token.
     */
    public void hitServer(String clientToken) {
        Log.i("getToken", "getToken" + FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl).
                getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(), "Android", Constants.MERCHANT_ID_Major, clientToken);
        call.enqueue(new Callback<RegisterMobileRes>() {
            @Override
            public void onResponse(Call<RegisterMobileRes> call, Response<RegisterMobileRes> response) {
                // Only the status code is logged; no view hears the outcome, and a failure is
                // ignored.
                Log.i("code", String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<RegisterMobileRes> call, Throwable t) {

            }
        });
    }

}
