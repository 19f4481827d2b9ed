/*
 * Retrofit declarations for the app's backend calls: each method maps to one endpoint and returns
 * a Call, and nothing is sent until the caller executes or enqueues it. Most endpoints are
 * form-encoded POSTs under mobileapp/api4, and most of those also send api_key and hack_api_key.
 * The version check instead posts a JSON body, and the two GETs under mobileapp/api2 pass their
 * values as query parameters. The string in each annotation, not the Java parameter name, decides
 * which field or query key a value is sent under.
 */
package com.zalratra.rest_client;

import com.zalratra.httpReqBody.HttpReqBodyVersionCode;
import com.zalratra.pojo.ForgotPassword.ForgotPasswordPojo;
import com.zalratra.pojo.LoadCartItems.LoadCartItems;
import com.zalratra.pojo.Map.ValidateAddress;
import com.zalratra.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.zalratra.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.zalratra.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.zalratra.pojo.OrderHistory.OrderHistory;
import com.zalratra.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.zalratra.pojo.PlaceOrder.Place_Order;
import com.zalratra.pojo.RegisterMobileRes.RegisterMobileRes;
import com.zalratra.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zalratra.pojo.SignInResponse.SignInResponse;
import com.zalratra.pojo.addressBookResponse.AddressBookDialog;
import com.zalratra.pojo.login_register.LoginOrRegister;
import com.zalratra.pojo.paymentOptions.PaymentOptions;
import com.zalratra.pojo.restarurantlist.RestaurantList;
import com.zalratra.pojo.signupresponse.SignUpResponse;
import com.zalratra.pojo.versioncode.VersionCode;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface API{


    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder(@Field("client_token") String client_token,
                                 @Field("api_key") String api_key,
                                 @Field("hack_api_key") String hack_api_key,
                                 @Field("merchant_id") String merchant_id,
                                 @Field("delivery_instruction") String delivery_instruction,
                                 @Field("street") String street,
                                 @Field("contact_phone") String contact_phone,
                                 @Field("location_name") String location_name,
                                 @Field("delivery_date") String delivery_date,
                                 @Field("delivery_time") String delivery_time,
                                 @Field("search_address") String search_address,
                                 @Field("transaction_type") String transaction_type,
                                 @Field("payment_list") String payment_list ,
                                 @Field("voucher_code") String voucher_code,
                                 @Field("voucher_amount") String voucher_amount,
                                 @Field("voucher_type") String voucher_type,
                                 @Field("cart") JSONArray jsonArray);

 /**
  * Starts the forgot-password flow for a mobile number; the response type is shared with
  * setNewPassword.
  */
 @FormUrlEncoded
   @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id") String main_merchant_id, @Field("mobile") String mobile);

 /**
  * Sends the reset code with the client id and mobile. The Java parameter names differ from the
  * sent keys, so argument order decides which value fills client_id, code and mobile.
  */
 @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(@Field("api_key") String apiKey, @Field("hack_api_key") String hackApiKey, @Field("main_merchant_id") String mainMerchantId, @Field("client_id") String cliendId, @Field("code") String code, @Field("mobile") String mobile);

 /**
  * Sets a new password against a client token only; unlike the other password calls, it sends no
  * merchant id or mobile.
  */
 @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("client_token") String client_token, @Field("password") String password);




 /**
  * Requests an OTP. Here the number goes as mobile_no, while resendMobileCode and the login calls
  * send it under the key mobile.
  */
 @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(@Field("api_key")String api_key,@Field("hack_api_key")String hack_api_key,@Field("main_merchant_id")String main_merchant_id,@Field("mobile_no")String mobileNo);


 /**
  * Verifies an OTP by client id, code and mobile, and returns the same response type as
  * VerifyForgotPasswordCode.
  */
 @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(@Field("api_key")String api_key,@Field("hack_api_key")String hack_api_key,@Field("main_merchant_id")String main_merchant_id,@Field("client_id")String Id,@Field("code")String code,@Field("mobile")String mobileNo);



 /**
  * Asks for the mobile code to be sent again for a number under a main merchant id.
  */
 @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(@Field("api_key")String api_key, @Field("hack_api_key")String hack_api_key, @Field("main_merchant_id")String main_merchant_id, @Field("mobile")String mobile);

 /**
  * Validates a client with a validation type, code and name, and returns ValidateOtp; unlike
  * getOtpVerfication, it sends no merchant id or mobile.
  */
 @FormUrlEncoded
    @POST("mobileapp/api4/ValidateCLient/")
    Call<ValidateOtp> validateClient(@Field("api_key")String api_key, @Field("hack_api_key")String hack_api_key, @Field("validation_type")String validation_type, @Field("code")String code, @Field("client_id")String client_id, @Field("name")String name);


    /**
     * Sends the request object as a JSON body through the converter set on the Retrofit instance.
     * The path has no mobileapp prefix, so it resolves against the base URL alone.
     */
    @POST("version/get")
    @Headers("Content-Type: application/json")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode httpReqbodyVersionCode);

 /**
  * Decides between login and registration for a mobile. The arguments put mobile before
  * main_merchant_id, unlike getOtp, so callers must follow this order.
  */
 @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(@Field("api_key") String api_key,@Field("mobile") String mobile,@Field("main_merchant_id") String main_merchant_id,@Field("hack_api_key") String hack_api_key);


    /**
     * Registers a device id with a GET, so every value travels in the URL query string; null
     * values are dropped from the query.
     */
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(@Query("registrationId") String regId, @Query("device_platform") String device_platform, @Query("merchant_id") String merchant_id,@Query("client_token") String client_token);


/**
 * Signs in with the mobile number and password sent as form fields, together with the merchant and
 * both keys.
 */
@FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(@Field("api_key") String api_key, @Field("main_merchant_id") String main_merchant_id,@Field("hack_api_key") String hack_api_key, @Field("mobile") String mobile, @Field("password") String passward);


/**
 * Creates an account; only first_name is sent, with no field for a last name or gender.
 */
@FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse(@Field("api_key")String api_key, @Field("main_merchant_id")String main_merchant_id, @Field("hack_api_key")String hack_api_key, @Field("contact_phone")String contact_phone, @Field("first_name")String first_name, @Field("email_address")String email_address, @Field("password")String password);

/**
 * Fetches restaurant data for one restaurantId, using both API keys.
 */
@FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList(@Field("api_key")String api_key, @Field("hack_api_key")String hack_api_key,@Field("restaurantId") String restaurantId);



/**
 * Loads the menu categories of one merchant, using both API keys.
 */
@FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("merchant_id") String merchant_id);


/**
 * Posts the address and returns payment options. The first argument fills client_token and the
 * second fills api_key, whatever their Java names say. save_address is an int sent as its decimal
 * text, and no hack_api_key is sent.
 */
@FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(@Field("client_token") String api_key,
                                        @Field("api_key") String brandId,
                                        @Field("merchant_id") String merchant_id,
                                        @Field("street") String street,
                                        @Field("city") String city,
                                        @Field("state") String state,
                                        @Field("contact_phone") String contact_phone,
                                        @Field("zipcode") String zipcode,
                                        @Field("location_name") String location_name,
                                        @Field("delivery_instruction") String delivery_instruction,
                                        @Field("save_address") int save_address,
                                        @Field("transaction_type") String transaction_type);



/**
 * Checks a searched address for a given client and merchant, sending both keys.
 */
@FormUrlEncoded
@POST("mobileapp/api4/ValidateAddress")
Call<ValidateAddress> validateAddress(@Field("api_key") String api_key,
                                      @Field("hack_api_key") String hack_api_key,
                                      @Field("client_token") String client_token,
                                      @Field("merchant_id") String merchant_id,
                                      @Field("search_address") String search_address);
/**
 * Sends the cart as JSON text with delivery and voucher details and returns LoadCartItems. As in
 * confirmAddress, the first argument fills client_token and the second api_key, and
 * deliveryAddressId is sent under search_address.
 */
@FormUrlEncoded
@POST("mobileapp/api4/loadCart")
Call<LoadCartItems> getCartDetails(@Field("client_token") String api_key,
                                   @Field("api_key") String brandId,
                                   @Field("hack_api_key") String hack_api_key,
                                   @Field("merchant_id") String merchant_id,
                                   @Field("cart") JSONArray cartJsonArray,
                                   @Field("search_address") String deliveryAddressId,
                                   @Field("transaction_type") String transaction_type,
                                   @Field("delivery_date") String delivery_date,
                                   @Field("delivery_time") String delivery_time,
                                   @Field("voucher_code") String voucher);

/**
 * Fetches saved addresses with the client token as the only query parameter; no API key is sent.
 */
@GET("mobileapp/api2/getAddressBookDialog")
Call<AddressBookDialog> getAddressBook(@Query("client_token") String clientToken);

/**
 * Fetches a client's orders for one merchant, sending both keys and the token as form fields.
 */
@FormUrlEncoded
@POST("mobileapp/api4/getOrderHistory")
Call<OrderHistory> getOrderHistory(@Field("api_key") String apikey, @Field("hack_api_key") String hackapikey,
                               @Field("client_token") String clientToken, @Field("merchant_id") String merchantid);




}
