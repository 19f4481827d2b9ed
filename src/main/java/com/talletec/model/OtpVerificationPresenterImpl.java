/*
 * Checks an entered OTP and sends it to one of three server endpoints, then reports the result to
 * the OtpVerificationView given to the constructor. OtpVeryfying chooses the route: a non-null
 * ForgotPass goes to forgotPass, isNewLogin goes to newLogin, and anything else goes to oldLogin.
 * Every request is a Retrofit enqueue, so results arrive later through callbacks that call the
 * view. A successful new-user check then registers the device's Firebase token with the server
 * through hitServer. resendOtp is a separate entry that asks the server to send a fresh code.
 */
package com.talletec.model;

import android.util.Log;

import com.talletec.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.talletec.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.talletec.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.talletec.pojo.RegisterMobileRes.RegisterMobileRes;
import com.talletec.presenter.OtpVerificationPresenter;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.Constants;
import com.talletec.view.OtpVerificationView;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationPresenterImpl implements OtpVerificationPresenter {

    /**
     * This view receives every callback from the enqueued requests below, so it must still be
     * valid when a reply arrives.
     */
    OtpVerificationView otpVerificationView;
    public OtpVerificationPresenterImpl(OtpVerificationView otpVerificationView){
        this.otpVerificationView = otpVerificationView;
    }

    /**
     * The branch order matters. An empty code is rejected first, so forgot-password and new-login
     * requests with no code never reach the network. ForgotPass is tested only for null, so an
     * empty string still takes the forgot-password path. otpCode must not be null, because equals
     * is called on it. Example: with otpCode "1234", ForgotPass null, isNewLogin true and userName
     * "", the view gets EmptyField. The same call with userName "abc" goes to newLogin.
     */
    @Override
    public void OtpVeryfying(final String otpCode, final String userName, final String clientid, final boolean isNewLogin,
                             final String u_mobile, final String ForgotPass) {
        // Check fahti hai agr kch bhi blank hoga toe user ko Empty field ka error message dekha dega

        if(otpCode.equals("")) {
         otpVerificationView.EmptyField();
     }

     // FOR FORGOT PASS....
        else if(ForgotPass != null)
     {
            forgotPass(otpCode, userName, clientid, isNewLogin, u_mobile, ForgotPass);
     }

        // NEW REGISTRATION AFTER OTP
        else if (isNewLogin) {

         // Only the new-registration path needs a user name. The forgot-password and existing-user
         // paths accept an empty one.
         if(userName.equals("")) {
             otpVerificationView.EmptyField();
          }
         else {
             newLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
            }

     }

     // EXISTING USER JO OTP SE LOGIN KRE
     else {
          oldLogin(otpCode, userName, clientid, isNewLogin, u_mobile);
        }
    }

    private void forgotPass(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile,final String ForgotPass) {
            // The code is sent with clientid and u_mobile, plus the API key, the second key and
            // the merchant id from Constants.
            Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl)
                    .VerifyForgotPasswordCode(Constants.API_KEY, Constants.Hack_api_key,
                            Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);

            call.enqueue(new Callback<OtpVerificationResponse>() {
                @Override
                public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {
                        // Only a 2xx status reaches the view, through forgotPassSuccess with the
                        // parsed body. Other statuses and transport failures are only logged, so
                        // the view gets no callback in those cases.
                        if(response.isSuccessful())
                        otpVerificationView.forgotPassSuccess(response.body());

                        else
                            Log.i("errorBody", String.valueOf(response.errorBody()));
                    }

                @Override
                public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
                    Log.i("errorBody", String.valueOf(t.getMessage()));
                }
            });
        }

    /**
     * Asks the server to resend a code to uMobile. A 2xx reply goes to successResendOtp, and
     * anything else is logged.
     */
    @Override
    public void resendOtp(String uMobile, String otpCode, String userName, String clientId, boolean isNewLogin) {
        Log.i("SEND_OTP", "New Login RESEND");
        Call<ResendMobileOtp> call = RestClient.getApiClient(Constants.baseUrl)
                .resendMobileCode(Constants.API_KEY, Constants.Hack_api_key,
                        Constants.MERCHANT_ID_Major, uMobile);

        call.enqueue(new Callback<ResendMobileOtp>() {
            @Override
            public void onResponse(Call<ResendMobileOtp> call, Response<ResendMobileOtp> response) {
                if(response.isSuccessful())
                    otpVerificationView.successResendOtp(response.body());

                else
                    Log.i("errorBody", String.valueOf(response.errorBody()));
            }

            @Override
            public void onFailure(Call<ResendMobileOtp> call, Throwable t) {
                Log.i("errorBody", String.valueOf(t.getMessage()));
            }
        });
    }

     /**
      * The existing-user path judges the reply by its msg text, not by the HTTP status.
      */
     private void oldLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile) {
         Log.i("userName", userName+"\n"+clientid+"\n"+u_mobile);
         Call<OtpVerificationResponse> call = RestClient.getApiClient(Constants.baseUrl)
                                .getOtpVerfication(Constants.API_KEY, Constants.Hack_api_key,
                                        Constants.MERCHANT_ID_Major, clientid, otpCode, u_mobile);

                call.enqueue(new Callback<OtpVerificationResponse>() {
                    @Override
                    public void onResponse(Call<OtpVerificationResponse> call, Response<OtpVerificationResponse> response) {

                            // A missing body or a missing msg ends here after logging, with no
                            // view callback. Retrofit leaves body null on an HTTP error, so error
                            // statuses land here too.
                            if (response.body() == null || response.body().getMsg() == null) {
                                Log.i("errorBody", String.valueOf(response.errorBody()));
                                return;
                            }
                            // Two exact, case-sensitive msg strings mean the code was rejected,
                            // and that msg is shown through WrongOtpError. Any other non-null msg
                            // is treated as success, and the whole body goes to
                            // SuccessOtpVerification.
                            if ("validation type unrecognize".equals(response.body().getMsg()) || "verification code is invalid".equals(response.body().getMsg())) {
                                otpVerificationView.WrongOtpError(response.body().getMsg());
                            }
                            else
                            {
                                otpVerificationView.SuccessOtpVerification(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<OtpVerificationResponse> call, Throwable t) {
                    }
                });
           }

    private void newLogin(String otpCode, String userName, String clientid, boolean isNewLogin, String u_mobile) {
        Log.i("clientid",clientid);
                   // The new-user check sends the fixed validation type "mobile_verification" with
                   // the code, clientid and userName. No merchant id is passed here.
                   Call<ValidateOtp> call = RestClient.getApiClient(Constants.baseUrl)
                            .validateClient(Constants.API_KEY, Constants.Hack_api_key, "mobile_verification",
                                    otpCode, clientid, userName);

            call.enqueue(new Callback<ValidateOtp>() {
                @Override
                public void onResponse(Call<ValidateOtp> call, Response<ValidateOtp> response) {
                    // On a 2xx status the view is told first, and then the token from the reply's
                    // details is used to register the device.
                    if(response.isSuccessful()) {
                        otpVerificationView.SuccessOtpVerificationNew(response.body());
                        hitServer(response.body().getDetails().getToken());
                    } else
                        Log.i("errorBody", String.valueOf(response.errorBody()));
                }

                @Override
                public void onFailure(Call<ValidateOtp> call, Throwable t) {
                    Log.i("errorBody", String.valueOf(t.getMessage()));
                }
            });

    }

    /**
     * Registers the device's Firebase instance token under the platform "Android" and the merchant
     * id, linked to the given client token. getToken() is read twice, once for the log and once
     * for the request. Only the HTTP status is logged, and the result is not passed to the view.
     */
    public void hitServer(String clientToken) {
        Log.i("getToken", "getToken"+ FirebaseInstanceId.getInstance().getToken());
        Call<RegisterMobileRes> call = RestClient.getApiClient(Constants.baseUrl)
                .getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken(), "Android",
                        Constants.MERCHANT_ID_Major, clientToken);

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
