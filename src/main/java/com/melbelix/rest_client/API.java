/*
 * Declares the app's HTTP requests for Retrofit, which generates the implementation from the
 * annotations. Each method maps to one request whose path is resolved against the base URL set
 * where Retrofit is built. Most methods post form-encoded fields, one posts a JSON body and two
 * send query strings. Each returns an unexecuted Call that sends nothing until execute() or
 * enqueue() runs it, and a Call runs only once, so a retry needs clone(). Replies are parsed into
 * the named types by the registered converter.
 */
package com.melbelix.rest_client;

import com.melbelix.httpReqBody.HttpReqBodyVersionCode;
import com.melbelix.pojo.ForgotPassword.ForgotPasswordPojo;
import com.melbelix.pojo.LoadCartItems.LoadCartItems;
import com.melbelix.pojo.Map.ValidateAddress;
import com.melbelix.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.melbelix.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.melbelix.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.melbelix.pojo.OrderHistory.OrderHistory;
import com.melbelix.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.melbelix.pojo.PlaceOrder.Place_Order;
import com.melbelix.pojo.RegisterMobileRes.RegisterMobileRes;
import com.melbelix.pojo.RestaurantMenuList.RestaurantMenuList;
import com.melbelix.pojo.SignInResponse.SignInResponse;
import com.melbelix.pojo.addressBookResponse.AddressBookDialog;
import com.melbelix.pojo.login_register.LoginOrRegister;
import com.melbelix.pojo.paymentOptions.PaymentOptions;
import com.melbelix.pojo.restarurantlist.RestaurantList;
import com.melbelix.pojo.signupresponse.SignUpResponse;
import com.melbelix.pojo.versioncode.VersionCode;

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
     * This is the only request that sends an object body instead of form fields; the registered
     * converter serializes it and the fixed header labels it as JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("version/get")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode reqBodyVersionCode);


    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(@Field("api_key") String api_key,
                                     @Field("main_merchant_id") String main_merchant_id,
                                     @Field("hack_api_key") String hack_api_key,
                                     @Field("mobile") String mobile,
                                     @Field("password") String password);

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
     * Posts the address to the getPaymentOptions path and parses a PaymentOptions reply.
     * saveAddress is a primitive int, so it is always sent, while null String fields are dropped.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(
            @Field("client_token") String clientToken,
            @Field("api_key") String apiKey,
            @Field("merchant_id") String mainMerchantId,
            @Field("street") String street,
            @Field("city") String city,
            @Field("state") String state,
            @Field("contact_phone") String contact_phone,
            @Field("zipcode") String zipcode,
            @Field("location_name") String location_name,
            @Field("delivery_instruction") String delivery_instruction,
            @Field("save_address") int saveAddress,
            @Field("transaction_type") String transactionType
    );

    /**
     * Sends one mobile number, under mobile_no, with the key fields; the merchant key here is
     * main_merchant_id, whereas the address and cart requests use merchant_id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(@Field("api_key") String apiKey,
                                @Field("hack_api_key") String hack_api_key,
                                @Field("main_merchant_id") String main_merchant_id,
                                @Field("mobile_no") String mobile_no
    );

    /**
     * Parameter names never reach the wire: merchantId goes out as main_merchant_id and the number
     * as mobile, not mobile_no as in getOtp.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key") String apiKey,
                                                  @Field("hack_api_key") String hackApiKey,
                                                  @Field("main_merchant_id") String merchantId,
                                                  @Field("mobile") String mobile
    );

    /**
     * Sends validation_type and name with the code and client id and has no merchant field, unlike
     * getOtpVerfication, which sends merchant and mobile instead.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateCLient/")
    Call<ValidateOtp> validateClient(@Field("api_key") String apiKey,
                                     @Field("hack_api_key") String hackApiKey,
                                     @Field("validation_type") String validation_type,
                                     @Field("code") String code,
                                     @Field("client_id") String client_id,
                                     @Field("name") String name
    );

    /**
     * Sends a free-text search_address with the client token and merchant, and parses the reply
     * into ValidateAddress.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(@Field("api_key") String apiKey,
                                          @Field("hack_api_key") String hackApiKey,
                                          @Field("client_token") String client_token,
                                          @Field("merchant_id") String main_merchant_id,
                                          @Field("search_address") String search_address
    );

    /**
     * Uses the same six field keys and reply type as getOtpVerfication and differs only in the
     * path it posts to.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(@Field("api_key") String apiKey,
                                                  @Field("hack_api_key") String hackApiKey,
                                                  @Field("main_merchant_id") String merchantId,
                                                  @Field("client_id") String clientId,
                                                  @Field("code") String code,
                                                  @Field("mobile") String mobile
    );

    /**
     * Identifies the user by client token rather than client id, and shares ForgotPasswordPojo as
     * its reply type with reqOtpForgotPassword.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(@Field("api_key") String apiKey,
                                                  @Field("hack_api_key") String hackApiKey,
                                                  @Field("client_token") String clientToken,
                                                  @Field("password") String newPassword
    );

    /**
     * Field keys and their order match VerifyForgotPasswordCode exactly.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(@Field("api_key")String apiKey,
                                                    @Field("hack_api_key")String hackApiKey,
                                                    @Field("main_merchant_id")String merchantId,
                                                    @Field("client_id")String clientId ,
                                                    @Field("code")String code,
                                                    @Field("mobile")String mobile
    );

    /**
     * Has the same four-field shape as reqOtpForgotPassword but parses a ResendMobileOtp reply.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode( @Field("api_key") String apiKey,
                                            @Field("hack_api_key") String hackApiKey,@Field("main_merchant_id") String merchantId,
                                            @Field("mobile") String mobile
    );

    /**
     * The order differs from the other login requests, with mobile second and hack_api_key last,
     * and restaurantId is sent as main_merchant_id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(
            @Field("api_key") String apiKey,
            @Field("mobile") String mobile,
            @Field("main_merchant_id") String restaurantId,
            @Field("hack_api_key") String hack_api_key
    );

    /**
     * The id key is camel-case restaurantId, unlike the snake_case merchant keys used by the other
     * requests.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")

    Call<RestaurantList> getRestaurantList(@Field("api_key") String apiKey,
                                           @Field("hack_api_key") String hack_api_key,
                                           @Field("restaurantId") String restaurantId
   );


    /**
     * The cart JSONArray becomes a single form field through Retrofit's string converter, which by
     * default calls toString(), so the array's JSON text is sent URL-encoded; null date, time or
     * voucher values are omitted.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/loadCart")
    Call<LoadCartItems> getCartDetails(
            @Field("client_token") String clientToken,
            @Field("api_key") String apiKey,
            @Field("hack_api_key") String hack_api_key,
            @Field("merchant_id") String merchantId,
            @Field("cart") JSONArray jsonArray,
            @Field("search_address") String search_address,
            @Field("transaction_type") String transaction_type,
            @Field("delivery_date") String delivery_date,
            @Field("delivery_time") String delivery_time,
            @Field("voucher_code") String voucher_code
    );


    /**
     * GET under the api2 path that carries only the client token as a query parameter and no
     * api_key.
     */
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token") String client_token);

    /**
     * Retrofit URL-encodes each of the four query values and drops any that is null, so a missing
     * token yields a request without that parameter.
     */
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(
            @Query("registrationId") String registrationId,
            @Query("device_platform") String device_platform,
            @Query("merchant_id") String merchantId,
            @Query("client_token") String clientToken);


    /**
     * Posts only the three key fields and parses the reply into RestaurantMenuList.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(
            @Field("api_key") String apiKey,
            @Field("hack_api_key") String hack_api_key,
            @Field("merchant_id") String merchantId);

    /**
     * Sends sixteen String fields plus the cart array. payment_list is passed in as an already
     * built string and sent unchanged, while the cart is turned into text as in getCartDetails.
     * With this many adjacent Strings, call-site argument order must match the declaration,
     * because a swap still compiles.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder(
            @Field("client_token") String clientToken,
            @Field("api_key") String apiKey,
            @Field("hack_api_key") String hack_api_key,
            @Field("merchant_id") String merchantId,
            @Field("delivery_instruction") String delivery_instruction,
            @Field("street") String street,
            @Field("contact_phone") String contactPhone,
            @Field("location_name") String locationName,
            @Field("delivery_date") String deliveryDate,
            @Field("delivery_time") String deliveryTime,
            @Field("search_address") String address,
            @Field("transaction_type") String transactionType,
            @Field("payment_list") String paymentListJSONString,
            @Field("voucher_code") String voucherCode,
            @Field("voucher_amount") String voucherAmount,
            @Field("voucher_type") String voucherType,
            @Field("cart") JSONArray cartList);

    /**
     * Here api_key comes first, whereas loadCart and placeOrder put client_token first; only the
     * keys matter on the wire.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(
            @Field("api_key") String apiKey,
            @Field("hack_api_key") String hack_api_key,
            @Field("client_token") String clientToken,
            @Field("merchant_id") String merchantId);


}
