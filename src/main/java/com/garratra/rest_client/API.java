/*
 * Declares the Retrofit calls the app makes to its server. Seventeen are form-encoded POSTs under
 * mobileapp/api4, most of which send api_key and hack_api_key alongside their own fields. Two are
 * GETs under mobileapp/api2 that use query parameters, and one posts a JSON body to version/get.
 * Paths have no leading slash, so they resolve below the base URL's own path. Each method returns
 * an unstarted Call that runs only on execute or enqueue, and a Call runs once, so a retry needs
 * clone. The Retrofit instance's converter turns each reply into the named type.
 */
package com.garratra.rest_client;

import com.garratra.httpReqBody.HttpReqBodyVersionCode;
import com.garratra.pojo.ForgotPassword.ForgotPasswordPojo;
import com.garratra.pojo.LoadCartItems.LoadCartItems;
import com.garratra.pojo.Map.ValidateAddress;
import com.garratra.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.garratra.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.garratra.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.garratra.pojo.OrderHistory.OrderHistory;
import com.garratra.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.garratra.pojo.PlaceOrder.Place_Order;
import com.garratra.pojo.RegisterMobileRes.RegisterMobileRes;
import com.garratra.pojo.RestaurantMenuList.RestaurantMenuList;
import com.garratra.pojo.SignInResponse.SignInResponse;
import com.garratra.pojo.addressBookResponse.AddressBookDialog;
import com.garratra.pojo.login_register.LoginOrRegister;
import com.garratra.pojo.paymentOptions.PaymentOptions;
import com.garratra.pojo.restarurantlist.RestaurantList;
import com.garratra.pojo.signupresponse.SignUpResponse;
import com.garratra.pojo.versioncode.VersionCode;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface API {

    /**
     * Despite the method name, this posts to the getPaymentOptions path and its reply is read as
     * PaymentOptions. It sends no hack_api_key. save_address goes out as decimal text, for example
     * 1 becomes "1".
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(@Field("client_token") String client_token, @Field("api_key") String api_key, @Field("merchant_id") String merchant_id,
                                        @Field("street") String street, @Field("city") String city, @Field("state") String state, @Field("contact_phone") String contact_phone,
                                        @Field("zipcode") String zipcode, @Field("location_name") String location_name, @Field("delivery_instruction") String delivery_instruction,
                                        @Field("save_address") int save_address, @Field("transaction_type") String transaction_type);


    /**
     * A GET whose only parameter is client_token in the query string. Retrofit URL-encodes the
     * value and omits the parameter when it is null.
     */
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token") String client_token);

        /**
         * The cart JSONArray travels as one form field. Without a registered string converter,
         * Retrofit uses its toString, which is the array's JSON text.
         */
        @FormUrlEncoded
        @POST("mobileapp/api4/loadCart")
        Call<LoadCartItems> getCartDetails(@Field("client_token")String client_token,@Field("api_key")String api_key,@Field("hack_api_key") String hack_api_key,
                                           @Field("merchant_id") String merchant_id,@Field("cart") JSONArray cart,@Field("search_address") String search_address,
                                           @Field("transaction_type") String transaction_type, @Field("delivery_date") String delivery_date,@Field("delivery_time") String delivery_time,
                                           @Field("voucher_code") String voucher_code);

    /**
     * Posts the mobile number with main_merchant_id and both keys, and the reply is read as
     * LoginOrRegister.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(@Field("api_key") String api_key,@Field("mobile") String mobile,@Field("main_merchant_id") String main_merchant_id,@Field("hack_api_key") String hack_api_key);

    /**
     * Needs both the client token and the merchant id. A null field is left out of the form body,
     * not sent empty.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(@Field("api_key")String api_key, @Field("hack_api_key")String hack_api_key, @Field("client_token")String client_token,
                                       @Field("merchant_id")String merchant_id);

    /**
     * This call names the number field mobile_no, while the sign-in, sign-up and resend calls use
     * mobile.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(@Field("api_key")String api_key,@Field("hack_api_key")String hack_api_key,@Field("main_merchant_id")String main_merchant_id,
                                            @Field("mobile_no")String mobile_no);

    /**
     * Sends client_id, code and mobile to ValidateClient. It shares the OtpVerificationResponse
     * reply type with VerifyForgotPasswordCode.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(@Field("api_key")String api_key,@Field("hack_api_key")String hack_api_key,@Field("main_merchant_id")String main_merchant_id,
                                                    @Field("client_id")String client_id, @Field("code")String code, @Field("mobile")String mobile);

        /**
         * A GET under api2 with four query parameters. The registration id goes out under the key
         * registrationId, not reg_id.
         */
        @GET("mobileapp/api2/registerMobile")
        Call<RegisterMobileRes> getRegisterMobileResponse(@Query("registrationId") String reg_id, @Query("device_platform") String platform,
                                                          @Query("merchant_id") String merchant_id, @Query("client_token") String client_token);


        /**
         * The key restaurantId is camel-cased, unlike the snake_case keys of most other calls.
         */
        @FormUrlEncoded
        @POST("mobileapp/api4/restaurantById")
        Call<RestaurantList> getRestaurantList(@Field("api_key") String apiKey, @Field("hack_api_key") String hackApiKey,
                                               @Field("restaurantId") String restaurantId);


        /**
         * Takes only a merchant id besides the two keys, and the reply is read as
         * RestaurantMenuList.
         */
        @FormUrlEncoded
        @POST("mobileapp/api4/menuCategory")
        Call<RestaurantMenuList>  getRestaurantMenu(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,@Field("merchant_id") String merchant_id);


    /**
     * Sends mobile and password as form fields next to main_merchant_id and both keys.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(@Field("api_key")String api_key,@Field("main_merchant_id")String main_merchant_id,
                                           @Field("hack_api_key")String hack_api_key,@Field("mobile")String mobile,@Field("password")String password);

    /**
     * Only one password field is sent, so any check against a confirmation value has to happen
     * before this call.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse(@Field("api_key")String api_key,@Field("main_merchant_id")String main_merchant_id,
                                           @Field("hack_api_key")String hack_api_key,@Field("contact_phone")String contact_phone,@Field("first_name")String first_name,
                                           @Field("email_address")String email_address,@Field("password")String password);

    /**
     * Sends the request object as a JSON body. Retrofit fails to set up the call if no registered
     * converter can write HttpReqBodyVersionCode.
     */
    @Headers("Content-Type: application/json")
    @POST("version/get")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode body);

    /**
     * Seventeen form fields. cart is a JSONArray sent as its text form, while payment_list and the
     * voucher values are sent as plain strings.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder(@Field("client_token") String client_token,@Field("api_key") String api_key,@Field("hack_api_key") String hack_apikey,
                                 @Field("merchant_id") String merchantId,@Field("delivery_instruction") String delivery_instruction,@Field("street") String street,
                                 @Field("contact_phone") String contact_phone,@Field("location_name") String location_name,
                                 @Field("delivery_date") String delivery_date,@Field("delivery_time") String delivery_time,
                                 @Field("search_address") String search_address,@Field("transaction_type") String transaction_type,@Field("payment_list") String payment_list,
                                 @Field("voucher_code") String voucher_code,@Field("voucher_amount") String voucher_amount,@Field("voucher_type") String voucher_type,
                                 @Field("cart") JSONArray cart);

    /**
     * Requests a reset code for a mobile number, and the reply is read as ForgotPasswordPojo, the
     * same type setNewPassword returns.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key") String apiKey, @Field("hack_api_key") String hackApiKey,
                                               @Field("main_merchant_id") String mainMerchantId,@Field("mobile") String mobile);


    /**
     * Takes the same six fields as getOtpVerfication and returns the same type, but posts to the
     * forgot-password verification path.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(@Field("api_key")String api_key, @Field("hack_api_key")String hack_api_key,
                                                           @Field("main_merchant_id")String main_merchant_id, @Field("client_id")String client_id,
                                                           @Field("code")String code, @Field("mobile")String mobile);

   /**
    * Sends one password with a client token. No confirmation field is part of the request.
    */
   @FormUrlEncoded
   @POST("mobileapp/api4/ResetPassword/")
   Call<ForgotPasswordPojo> setNewPassword(@Field("api_key")String api_key, @Field("hack_api_key")String hack_api_key, @Field("client_token")String client_token, @Field("password")String password);

    /**
     * Sends search_address with the client token and merchant id, and the reply is read as
     * ValidateAddress.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(@Field("api_key")String api_key, @Field("hack_api_key")String hack_api_key, @Field("client_token")String client_token,
                                          @Field("merchant_id")String merchant_id, @Field("search_address")String search_address);

    /**
     * The otp parameter goes out under the form key code. The path is sent exactly as spelled,
     * letter case included.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateCLient/")
    Call<ValidateOtp> validateClient(@Field("api_key")String api_key,@Field("hack_api_key")String hack_api_key,
                                         @Field("validation_type")String validation_type,@Field("code")String otp,
                                         @Field("client_id")String client_id,
                                         @Field("name")String name);

    /**
     * Asks the server to resend the mobile code for a number, and the reply is read as
     * ResendMobileOtp.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(@Field("api_key")String api_key, @Field("hack_api_key")String hack_api_key, @Field("main_merchant_id")String main_merchant_id,
                                @Field("mobile")String mobile);
}
