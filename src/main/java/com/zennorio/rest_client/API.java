/*
 * Declares the Retrofit endpoints the app calls, each method bound to one path relative to the
 * Retrofit base URL. Retrofit generates the implementation, turning the arguments into a request
 * and decoding the reply into the named response class. Seventeen methods post url-encoded form
 * fields, and sixteen of those carry api_key and hack_api_key beside the request data. Two methods
 * read with GET query parameters, and the version check alone posts a JSON body.
 */
package com.zennorio.rest_client;

import com.zennorio.httpReqBody.HttpReqBodyVersionCode;
import com.zennorio.pojo.ForgotPassword.ForgotPasswordPojo;
import com.zennorio.pojo.LoadCartItems.LoadCartItems;
import com.zennorio.pojo.Map.ValidateAddress;
import com.zennorio.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.zennorio.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.zennorio.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.zennorio.pojo.OrderHistory.OrderHistory;
import com.zennorio.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.zennorio.pojo.PlaceOrder.Place_Order;
import com.zennorio.pojo.RegisterMobileRes.RegisterMobileRes;
import com.zennorio.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zennorio.pojo.SignInResponse.SignInResponse;
import com.zennorio.pojo.addressBookResponse.AddressBookDialog;
import com.zennorio.pojo.login_register.LoginOrRegister;
import com.zennorio.pojo.paymentOptions.PaymentOptions;
import com.zennorio.pojo.restarurantlist.RestaurantList;
import com.zennorio.pojo.signupresponse.SignUpResponse;
import com.zennorio.pojo.versioncode.VersionCode;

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
     * Parameter order differs between methods; here mobile comes before main_merchant_id and
     * hack_api_key comes last. Since all of them are Strings, the compiler cannot catch a swap,
     * and the form key always comes from the annotation, never from the position.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(@Field("api_key") String api_key, @Field("mobile") String mobile_no,
                                             @Field("main_merchant_id") String main_merchant_id, @Field("hack_api_key") String hack_api_key);

    /**
     * The number goes under the key mobile_no here, where the sibling login calls use mobile.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
                                @Field("main_merchant_id") String main_merchant_id, @Field("mobile_no") String mobile_no);

    /**
     * Sends the same four values as getOtp, but in a different order and with the number keyed as
     * mobile.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
                                           @Field("main_merchant_id") String main_merchant_id, @Field("mobile") String mobile);

    /**
     * Submits the received code with client_id and mobile; VerifyForgotPasswordCode sends the same
     * six keys to another path and decodes into the same OtpVerificationResponse.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(@Field("api_key") String api_key,
                                                    @Field("hack_api_key") String hack_api_key,
                                                    @Field("main_merchant_id") String main_merchant_id,
                                                    @Field("client_id") String client_id, @Field("code") String code,
                                                    @Field("mobile") String mobile);

    /**
     * Posts a mobile number; setNewPassword decodes its reply into this same ForgotPasswordPojo
     * type.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
                                                  @Field("main_merchant_id") String main_merchant_id, @Field("mobile") String mobile);

    /**
     * Unlike getOtpVerfication, this sends validation_type and name and no main_merchant_id or
     * mobile; the Java parameters loginType and personName are sent under those other key names.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateCLient/")
    Call<ValidateOtp> validateClient(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
                                     @Field("validation_type") String loginType, @Field("code") String code,
                                     @Field("client_id") String clientId, @Field("name") String personName);

    /**
     * Sends mobile and password as form fields beside the two api keys and the merchant id, and
     * decodes the reply into SignInResponse.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(@Field("api_key") String api_key, @Field("main_merchant_id") String main_merchant_id,
                                           @Field("hack_api_key") String hack_api_key, @Field("mobile") String mobile,
                                           @Field("password") String password);

    /**
     * The Java parameter names match the form keys, so contact_phone, first_name, email_address
     * and password are exactly what the server receives for the new account.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse(@Field("api_key") String api_key, @Field("main_merchant_id") String main_merchant_id,
                                           @Field("hack_api_key") String hack_api_key, @Field("contact_phone") String contact_phone,
                                           @Field("first_name") String first_name, @Field("email_address") String email_address,
                                           @Field("password") String password);

    /**
     * Uses GET on an api2 path with four query parameters and no api keys; Retrofit URL-encodes
     * each value into the query string.
     */
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(@Query("registrationId") String registrationId,
                                                      @Query("device_platform") String devicePlatform,
                                                      @Query("merchant_id") String merchantId,
                                                      @Query("client_token") String clientToken);


    /**
     * The key restaurantId is camel case, unlike the snake-case keys in the other calls.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
                                           @Field("restaurantId") String restaurantId);

    /**
     * The only single-argument call; it sends the client token in the query string of a GET.
     */
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token") String token);

    /**
     * Identifies the customer by client_token and the store by merchant_id, under that key rather
     * than main_merchant_id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
                                       @Field("client_token") String client_token, @Field("merchant_id") String merchant_id);

    /**
     * The path is menuCategory and the reply is decoded into RestaurantMenuList, keyed by
     * merchant_id alone.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
                                               @Field("merchant_id") String merchant_id);

    /**
     * The cart JSONArray is turned into a string, by Object.toString unless the Retrofit instance
     * supplies a string converter, and sent as one form field of JSON text. For example, a
     * two-item array arrives as a single cart value starting with [.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder(@Field("client_token") String client_token, @Field("api_key") String api_key,
                                 @Field("hack_api_key") String hack_api_key, @Field("merchant_id") String merchant_id,
                                 @Field("delivery_instruction") String delivery_instruction, @Field("street") String street,
                                 @Field("contact_phone") String contact_phone, @Field("location_name") String location_name,
                                 @Field("delivery_date") String delivery_date, @Field("delivery_time") String delivery_time,
                                 @Field("search_address") String search_address, @Field("transaction_type") String transaction_type,
                                 @Field("payment_list") String payment_list, @Field("voucher_code") String voucher_code,
                                 @Field("voucher_amount") String voucher_amount, @Field("voucher_type") String voucher_type,
                                 @Field("cart") JSONArray cart);

    /**
     * Sends the free-text search_address together with the customer token and merchant so that the
     * address is checked server-side before ordering.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
                                          @Field("client_token") String client_token, @Field("merchant_id") String merchant_id,
                                          @Field("search_address") String search_address);

    /**
     * Encodes the cart the same way as placeOrder, and sends a subset of the order fields with
     * voucher_code but no voucher_amount or voucher_type.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/loadCart")
    Call<LoadCartItems> getCartDetails(@Field("client_token") String client_token, @Field("api_key") String api_key,
                                       @Field("hack_api_key") String hack_api_key, @Field("merchant_id") String merchant_id,
                                       @Field("cart") JSONArray cart, @Field("search_address") String search_address,
                                       @Field("transaction_type") String transaction_type, @Field("delivery_date") String delivery_date,
                                       @Field("delivery_time") String delivery_time, @Field("voucher_code") String voucher_code);

    /**
     * Sends the same keys in the same order as getOtpVerfication, but to the forgot-password path.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(@Field("api_key") String api_key,
                                                           @Field("hack_api_key") String hack_api_key,
                                                           @Field("main_merchant_id") String main_merchant_id,
                                                           @Field("client_id") String client_id, @Field("code") String code,
                                                           @Field("mobile") String mobile);

    /**
     * The form carries one password key with no confirmation value and identifies the account by
     * client_token rather than mobile.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
                                            @Field("client_token") String client_token, @Field("password") String password);


    /**
     * Posts to getPaymentOptions and decodes PaymentOptions; it sends no hack_api_key, and
     * save_address is an int sent as its decimal text, so 1 becomes "1".
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(@Field("client_token") String client_token, @Field("api_key") String api_key,
                                        @Field("merchant_id") String merchant_id, @Field("street") String street,
                                        @Field("city") String city, @Field("state") String state,
                                        @Field("contact_phone") String contact_phone, @Field("zipcode") String zipcode,
                                        @Field("location_name") String location_name,
                                        @Field("delivery_instruction") String delivery_instruction,
                                        @Field("save_address") int save_address, @Field("transaction_type") String transaction_type);

    /**
     * The only JSON call: the Retrofit instance's converter serializes the request object, the
     * header sets the content type to application/json, and the path has no mobileapp prefix.
     */
    @Headers("Content-Type: application/json")
    @POST("version/get")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode httpReqBodyVersionCode);

}
