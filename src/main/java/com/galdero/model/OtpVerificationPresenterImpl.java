/*
 * Verifies a one-time code over the REST client along one of three paths and reports results to
 * the view. OtpVeryfying first rejects an empty code. It then routes to the forgot-password check
 * when ForgotPass is non-null; otherwise it goes to the new-login validation, which also needs a
 * user name, or to the old-login check. A successful new-login validation chains hitServer, which
 * registers the Firebase instance token against the client token that came back. resendOtp
 * requests a fresh code on its own. Every request is enqueued, and several failure paths end in a
 * log line without reaching the view.
 */
package com.galdero.model;

import android.util.Log;

import com.galdero.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.galdero.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.galdero.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.galdero.pojo.RegisterMobileRes.RegisterMobileRes;
import com.galdero.presenter.OtpVerificationPresenter;
import com.galdero.rest_client.RestClient;
import com.galdero.utils.Constants;
import com.galdero.view.OtpVerificationView;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter {
    OtpVerificationView otpVerificationView;

    public OtpVerificationPresenterImpl(OtpVerificationView otpVerificationView) {
        this.otpVerificationView = otpVerificationView;
    }

    @Override
    public void OtpVeryfying(String otpCode, String userName, String clientid,
                             boolean isNewLogin, String u_mobile,String ForgotPass) {
        // An empty code is turned away before any path is chosen. Only the exact empty string
        // counts, so a code made of spaces goes on to the server.
        if (otpCode.equals("")) {
            otpVerificationView.EmptyField();
        }else {

//      Checking this otp coming from Forgotpassword
            if (ForgotPass!=null){
                // ForgotPass acts only as a selector here. Any non-null value, even an empty
                // string, takes priority over isNewLogin and skips the user-name check.
                forgotPass(otpCode, userName, clientid, isNewLogin, u_mobile,ForgotPass);
            }
            // checking old & new
            else if (isNewLogin) {
                // The user name is required only on the new-login path, because only
                // validateClient sends it.
                if (userName.equals("")) {
                    otpVerificationView.EmptyField();
                } else {
                    newLogin(otpCode, userName, clientid, isNewLogin, u_mobile);

                }
            } else {
                // The old-login request does not include the user name; oldLogin only writes it to
                // the log.
                oldLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
            }
        }
    }

    /**
     * Sends the client ID, code and mobile number, with the fixed keys and merchant ID, to the
     * forgot-password verification request.
     */
    private void forgotPass(String otpCode, String userName, String clientid,
                            boolean isNewLogin, String u_mobile, String forgotPass) {
        final Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).
                VerifyForgotPasswordCode(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major,clientid,otpCode,u_mobile);

        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {

                // A 2xx status hands the body to forgotPassSuccess. A non-2xx status or network
                // failure is only logged, so the view gets no callback.
                if (response.isSuccessful()){
                    otpVerificationView.forgotPassSuccess(response.body());
                }
                else {
                    Log.i("errorBody",String.valueOf(response.errorBody()));
                }

            }

            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
                Log.i("errorBody",String.valueOf(t.getMessage()));

            }
        });
    }

    @Override
    public void resendOtp(String uMobile, String otpCode, String userName, String clientId, boolean isNewLogin) {
        Log.i("SEND_OTP","New Login RESEND");
        final Call<ResendMobileOtp> call = RestClient.getApiClient(Constants.baseUrl).resendMobileCode(Constants.API_KEY,Constants.Hack_api_key,Constants.MERCHANT_ID_Major,uMobile);
        call.enqueue(new Callback<ResendMobileOtp>() {
            @Override
            public void onResponse(Call<ResendMobileOtp> call, Response<ResendMobileOtp> response) {
                if (response.isSuccessful()){

                    otpVerificationView.successResendOtp(response.body());
                }
                else {
                    Log.i("errorBody",String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResendMobileOtp> call, Throwable t) {
                Log.i("errorBody",String.valueOf(t.getMessage()));

            }
        });
    }

    /**
     * Verifies the code through the old-login request. It tells a rejected code from a success by
     * comparing the server's message text.
     */
    private void oldLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile) {
        Log.i("userName", userName + "\n" + clientid + "\n" + u_mobile);
        Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl).getOtpVerfication(Constants.API_KEY, Constants.Hack_api_key, Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);
        call.enqueue(new Callback<OtpVerificationResponse>() {
            @Override
            public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                // A non-2xx status or empty body ends here after logging, so the message checks
                // below always have a body.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.i("errorBody", String.valueOf(response.errorBody()));
                    return;
                }
                // Only these two exact, case-sensitive messages count as a wrong code. Any other
                // message is passed on as a successful verification.
                if (response.body().getMsg().equals("validation type unrecognize") || response.body().getMsg().equals("verification code is invalid")) {
                    otpVerificationView.WrongOtpError(response.body().getMsg());
                } else {
                    otpVerificationView.SuccessOtpVerification(response.body());
                }
            }

            // A network failure is neither logged nor reported to the view.
            @Override
            public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Validates the code as type "mobile_verification" against the client ID and user name. On a
     * 2xx status it notifies the view and then registers the device.
     */
    private void newLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile) {
        Log.i("clientid", clientid);
        final Call<ValidateOtp> call = RestClient.getApiClient(Constants.baseUrl).
                validateClient(Constants.API_KEY, Constants.Hack_api_key, "mobile_verification", otpCode, clientid, userName);
        call.enqueue(new Callback<ValidateOtp>() {
            @Override
            public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                if (response.isSuccessful()) {
                    otpVerificationView.SuccessOtpVerificationNew(response.body());
                    // hitServer runs after the view callback and takes its client token from the
                    // validated response's details.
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
     * Registers the current Firebase instance token as platform "Android" for the fixed merchant
     * and the given client token. The outcome is only logged by HTTP status code and never reaches
     * the view.
     */
    public void hitServer(String clientToken) {
        Log.i("getToken", "getToken" + FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(), "Android", Constants.MERCHANT_ID_Major, clientToken);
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
