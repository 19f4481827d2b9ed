/*
 * Declares the Retrofit endpoints the app calls, one method per request. Each method returns a
 * Call that the caller must execute or enqueue before any request is sent. Relative paths resolve
 * against the base URL of the Retrofit instance that creates this interface. Most calls are
 * form-encoded POSTs under mobileapp/api4 that carry api_key and hack_api_key fields. The version
 * check sends a JSON body instead, and two GETs under mobileapp/api2 pass query parameters. Each
 * response body is mapped onto the pojo type named in its Call.
 */
package com.fenbefen.rest_client;

import com.fenbefen.httpReqBody.HttpReqBodyVersionCode;
import com.fenbefen.pojo.ForgotPassword.ForgotPasswordPojo;
import com.fenbefen.pojo.LoadCartItems.LoadCartItems;
import com.fenbefen.pojo.Map.ValidateAddress;
import com.fenbefen.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.fenbefen.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.fenbefen.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.fenbefen.pojo.OrderHistory.OrderHistory;
import com.fenbefen.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.fenbefen.pojo.PlaceOrder.Place_Order;
import com.fenbefen.pojo.RegisterMobileRes.RegisterMobileRes;
import com.fenbefen.pojo.RestaurantMenuList.RestaurantMenuList;
import com.fenbefen.pojo.SignInResponse.SignInResponse;
import com.fenbefen.pojo.addressBookResponse.AddressBookDialog;
import com.fenbefen.pojo.login_register.LoginOrRegister;
import com.fenbefen.pojo.paymentOptions.PaymentOptions;
import com.fenbefen.pojo.restarurantlist.RestaurantList;
import com.fenbefen.pojo.signupresponse.SignUpResponse;
import com.fenbefen.pojo.versioncode.VersionCode;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime. Each annotated parameter becomes one form field
 * or query entry, added in declaration order, and a null argument is left out rather than sent
 * empty.
 */
public interface API {

    /**
     * Serializes the HttpReqBodyVersionCode object through the configured converter as the whole
     * request body. The fixed Content-Type header marks that body as JSON, unlike the form-encoded
     * calls below.
     */
    @POST("version/get")
    @Headers("Content-Type: application/json")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode versionCode);

    /**
     * Posts the mobile number with the main merchant id, and the reply maps to LoginOrRegister.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(@Field("api_key") String api_key,
                                   @Field("mobile") String mobile,
                                   @Field("main_merchant_id") String main_merchant_id,
                                   @Field("hack_api_key") String hack_api_key);

    /**
     * Requests an OTP for a number, which goes in a form key named mobile_no rather than mobile as
     * in the other calls.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(@Field("api_key") String api_key,
                                @Field("hack_api_key") String hack_api_key,
                                @Field("main_merchant_id") String main_merchant_id,
                                @Field("mobile_no") String mobile_no);

    /**
     * Validates a code for a client id and also sends a validation_type and a name. Unlike
     * getOtpVerfication, it sends no merchant id or mobile, and its reply maps to ValidateOtp.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateCLient/")
    Call<ValidateOtp> validateClient(@Field("api_key") String api_key,
                                     @Field("hack_api_key") String hack_api_key,
                                     @Field("validation_type") String validation_type,
                                     @Field("code") String code,
                                     @Field("client_id") String client_id,
                                     @Field("name") String name);


    /**
     * Signs in with mobile and password for the main merchant, and the reply maps to
     * SignInResponse.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(@Field("api_key") String api_key,
                                           @Field("main_merchant_id") String main_merchant_id,
                                           @Field("hack_api_key") String hack_api_key,
                                           @Field("mobile") String mobile,
                                           @Field("password") String password);

    /**
     * Checks an OTP code for a client and a mobile number. It has the same form keys and response
     * type as VerifyForgotPasswordCode, so only the path tells the two flows apart.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(@Field("api_key") String api_key,
                                                    @Field("hack_api_key") String hack_api_key,
                                                    @Field("main_merchant_id") String main_merchant_id,
                                                    @Field("client_id") String client_id,
                                                    @Field("code") String code,
                                                    @Field("mobile") String mobile);

    /**
     * Asks the server to send the mobile code again for the given number and main merchant.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(@Field("api_key") String api_key,
                                           @Field("hack_api_key") String hack_api_key,
                                           @Field("main_merchant_id") String main_merchant_id,
                                           @Field("mobile") String mobile);

    /**
     * Registers a user. The keys sent are contact_phone, first_name and email_address, taken from
     * the annotations, so renaming the Java parameters does not change the request.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse(@Field("api_key") String api_key,
                                           @Field("main_merchant_id") String main_merchant_id,
                                           @Field("hack_api_key") String hack_api_key,
                                           @Field("contact_phone") String contact_phone,
                                           @Field("first_name") String first_name,
                                           @Field("email_address") String email_address,
                                           @Field("password") String password);


    /**
     * Fetches restaurant data by id, under the camel-case form key restaurantId rather than the
     * snake_case keys used elsewhere.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList (@Field("api_key")String api_key,
                                            @Field("hack_api_key") String hack_api_key,
                                            @Field("restaurantId") String restaurantId
                                            );

    /**
     * Fetches the menu categories for one merchant id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu (@Field("api_key")String api_key,
                                                @Field("hack_api_key") String hack_api_key,
                                                @Field("merchant_id") String merchant_id);

    /**
     * Sends a free-text search_address with the client token and merchant id, and the reply maps
     * to ValidateAddress.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(@Field("api_key")String api_key,
                                          @Field("hack_api_key") String hack_api_key,
                                          @Field("client_token") String client_token,
                                          @Field("merchant_id") String merchant_id,
                                          @Field("search_address") String search_address);

    /**
     * Loads cart details. A JSONArray has no built-in form encoding, so Retrofit's string
     * conversion applies, which by default sends the array's toString JSON text as the cart value.
     * delivery_date and delivery_time are plain strings, so the caller decides their format.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/loadCart")
    Call<LoadCartItems> getCartDetails(@Field("client_token") String client_token,
                                        @Field("api_key")String api_key,
                                        @Field("hack_api_key") String hack_api_key,
                                        @Field("merchant_id") String merchant_id,
                                       @Field("cart") JSONArray cartArray,
                                       @Field("search_address") String search_address,
                                       @Field("transaction_type") String transaction_type,
                                       @Field("delivery_date") String delivery_date,
                                       @Field("delivery_time") String delivery_time,
                                       @Field("voucher_code") String voucher_code);



    /**
     * Starts password recovery for a mobile number under the main merchant. The reply maps to
     * ForgotPasswordPojo, the same type setNewPassword returns.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key")String api_key,
                                                  @Field("hack_api_key") String hack_api_key,
                                                  @Field("main_merchant_id") String main_merchant_id,
                                                  @Field("mobile") String mobile);



    /**
     * Checks the recovery code with the same keys as getOtpVerfication, differing only in the
     * path.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(@Field("api_key")String api_key,
                                                           @Field("hack_api_key") String hack_api_key,
                                                           @Field("main_merchant_id") String main_merchant_id,
                                                           @Field("client_id") String client_id,
                                                           @Field("code") String code,
                                                           @Field("mobile") String mobile);

    /**
     * Sets a new password for a client token. The Java parameter is new_password, but the form key
     * sent is password.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(@Field("api_key")String api_key,
                                            @Field("hack_api_key") String hack_api_key,
                                            @Field("client_token") String client_token,
                                            @Field("password") String new_password);



    /**
     * A GET under api2 that passes the client token as a URL-encoded query parameter and sends no
     * api_key.
     */
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook (@Query("client_token") String client_token);

    /**
     * Posts a delivery address to the getPaymentOptions path and receives PaymentOptions, not an
     * address result. save_address is an int sent as its decimal text, so 1 is sent as 1, and no
     * hack_api_key field is included.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(@Field("client_token") String client_token,
                                        @Field("api_key")String api_key,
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
     * A GET that passes a registrationId with the device platform, merchant id and client token as
     * query parameters.
     */
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse (@Query("registrationId") String registrationId,
                                                       @Query("device_platform") String device_platform,
                                                       @Query("merchant_id") String merchant_id,
                                                       @Query("client_token") String client_token);


    /**
     * Places an order with address, delivery schedule, payment choice, voucher fields and the
     * cart. voucher_amount is a String, so any number formatting happens in the caller, and the
     * cart array is turned into text the same way as in getCartDetails.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder (@Field("client_token") String client_token,
                                  @Field("api_key")String api_key,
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
                                  @Field("payment_list") String payment_list,
                                  @Field("voucher_code") String voucher_code,
                                  @Field("voucher_amount") String voucher_amount,
                                  @Field("voucher_type") String voucher_type,
                                  @Field("cart") JSONArray cartArray);


    /**
     * Fetches the order history of a client token for one merchant.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory (@Field("api_key")String api_key,
                                        @Field("hack_api_key") String hack_api_key,
                                        @Field("client_token") String client_token,
                                        @Field("merchant_id") String merchant_id);


}
