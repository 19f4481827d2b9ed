/*
 * Declares the Retrofit endpoints the app calls: one JSON-body POST for version data, form-encoded
 * POSTs to mobileapp/api4 paths for login, OTP, password, menu, cart, order and address steps, and
 * two GETs with query strings on mobileapp/api2 paths. Each method returns an unexecuted Call,
 * whose response body the Retrofit instance's converter maps to the named pojo type. Relative
 * paths are resolved against that instance's base URL. A Call can be executed or enqueued only
 * once, so a retry needs clone().
 */
package com.qualafen.rest_client;

import com.qualafen.httpReqBody.HttpReqBodyVersionCode;
import com.qualafen.pojo.ForgotPassword.ForgotPasswordPojo;
import com.qualafen.pojo.LoadCartItems.LoadCartItems;
import com.qualafen.pojo.Map.ValidateAddress;
import com.qualafen.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.qualafen.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.qualafen.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.qualafen.pojo.OrderHistory.OrderHistory;
import com.qualafen.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.qualafen.pojo.PlaceOrder.Place_Order;
import com.qualafen.pojo.RegisterMobileRes.RegisterMobileRes;
import com.qualafen.pojo.RestaurantMenuList.RestaurantMenuList;
import com.qualafen.pojo.SignInResponse.SignInResponse;
import com.qualafen.pojo.addressBookResponse.AddressBookDialog;
import com.qualafen.pojo.login_register.LoginOrRegister;
import com.qualafen.pojo.paymentOptions.PaymentOptions;
import com.qualafen.pojo.restarurantlist.RestaurantList;
import com.qualafen.pojo.signupresponse.SignUpResponse;
import com.qualafen.pojo.versioncode.VersionCode;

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

    @Headers("Content-Type: application/json")
    @POST("version/get")
    Call<VersionCode> getVersionCode(
            @Body HttpReqBodyVersionCode body);

    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(@Field("api_key")String test_apikey,
                                             @Field("mobile")String mobile,
                                             @Field("main_merchant_id")String main_merchant_id,
                                             @Field("hack_api_key")String test_hackapikey);


    /**
     * Posts api_key, hack_api_key and restaurantId. The key restaurantId is camel-cased, unlike
     * the snake_case keys elsewhere, and is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList(@Field("api_key")String apiKey,
                                           @Field("hack_api_key")String hackApiKey,
                                           @Field("restaurantId")String restaurantId);

    /**
     * Loads menu categories for one merchant_id. It uses the same api_key and hack_api_key pair as
     * the restaurant lookup, so callers supply the same two values to both.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(@Field("api_key")String apiKey,
                                               @Field("hack_api_key")String hackApiKey,
                                               @Field("merchant_id")String merchantId);


    /**
     * Sign-in sends the login name under the form key mobile, not a username key, together with
     * the password, main_merchant_id and both key values.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(@Field("api_key")String apiKey,
                                           @Field("main_merchant_id")String main_merchant_id,
                                           @Field("hack_api_key")String hackApiKey,
                                           @Field("mobile")String loginName,
                                           @Field("password")String loginpassword);

    /**
     * Sign-up takes seven strings whose positions must match their keys: contact_phone comes
     * before first_name and email_address, and password comes last.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse(@Field("api_key")String apiKey,
                                           @Field("main_merchant_id")String main_merchant_id,
                                           @Field("hack_api_key")String hackApiKey,
                                           @Field("contact_phone")String contact_phone,
                                           @Field("first_name")String first_name,
                                           @Field("email_address")String email_address,
                                           @Field("password")String password);

    /**
     * Requests a code by posting the number under mobile_no, where the other OTP calls use mobile.
     * The result is parsed as getOtpNewLogin.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(@Field("api_key")String apiKey,
                                @Field("hack_api_key")String hackApiKey,
                                @Field("main_merchant_id")String main_merchant_id,
                                @Field("mobile_no")String mobileNo);

    /**
     * Checks an OTP against client_id along with a validation_type and a name. It sends no
     * main_merchant_id or mobile, unlike the forgot-password verification.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateCLient/")
    Call<ValidateOtp> validateClient(@Field("api_key")String apiKey,
                                     @Field("hack_api_key")String hackApiKey,
                                     @Field("validation_type")String validationType,
                                     @Field("code")String otp,
                                     @Field("client_id")String clientId,
                                     @Field("name")String name);

    /**
     * Resend uses the same four values as the merchant-scoped OTP request, but under the key
     * mobile instead of mobile_no. It parses into ResendMobileOtp.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(@Field("api_key")String apiKey,
                                           @Field("hack_api_key")String hackApiKey,
                                           @Field("main_merchant_id")String main_merchant_id,
                                           @Field("mobile")String mobileNo);

    /**
     * Starts password recovery for a mobile number. Its response type ForgotPasswordPojo is shared
     * with setNewPassword, so both calls parse the same shape.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key") String apiKey,
                                                  @Field("hack_api_key")String hackApiKey,
                                                  @Field("main_merchant_id")String mainMerchantId,
                                                  @Field("mobile") String mobile);

    /**
     * Verifies a recovery code for client_id and mobile under main_merchant_id. It returns
     * OtpVerificationResponse, the same type getOtpVerfication uses.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(@Field("api_key") String api_key,
                                                           @Field("hack_api_key") String hack_api_key,
                                                           @Field("main_merchant_id") String main_merchant_id,
                                                           @Field("client_id") String client_id,
                                                           @Field("code") String code,
                                                           @Field("mobile") String mobile);

    /**
     * Sets the new password by client_token rather than by mobile or client_id, so the caller
     * needs a client token in hand before calling.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(@Field("api_key") String apiKey,
                                            @Field("hack_api_key")String hackApiKey,
                                            @Field("client_token") String clientToken,
                                            @Field("password") String password);

    /**
     * GET on an api2 path: the arguments become query parameters, and the Java name device_id is
     * sent under the key device_platform. Null values leave their parameter out of the URL.
     */
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(
            @Query("registrationId") String registrationId,
            @Query("device_platform") String device_id,
            @Query("merchant_id") String merchant_id,
            @Query("client_token") String client_token);

    /**
     * Uses the same six form keys and the same response type as VerifyForgotPasswordCode, but
     * posts to the ValidateClient path.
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
     * GET with a single query value: the client token travels in the URL query rather than in a
     * form body.
     */
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token") String clientToken);

    /**
     * Posts a delivery address to the getPaymentOptions path and reads back PaymentOptions. Here
     * client_token comes first, before api_key. The int save_address is sent as its decimal text,
     * so 1 becomes "1".
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(@Field("client_token") String clientToken,
                                        @Field("api_key") String apiKey,
                                        @Field("merchant_id") String merchantId,
                                        @Field("street") String street,
                                        @Field("city") String city,
                                        @Field("state") String state,
                                        @Field("contact_phone") String contactPhone,
                                        @Field("zipcode") String zipcode,
                                        @Field("location_name") String locationName,
                                        @Field("delivery_instruction") String deliveryInstruction,
                                        @Field("save_address") int saveAddress,
                                        @Field("transaction_type") String transactionType);

    /**
     * Retrofit's string conversion turns the cart JSONArray into a form value, which by default is
     * its toString(). The server therefore receives the array as JSON text inside one field.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/loadCart")
    Call<LoadCartItems> getCartDetails(@Field("client_token") String clientToken,
                                       @Field("api_key") String apiKey,
                                       @Field("hack_api_key") String hackApiKey,
                                       @Field("merchant_id") String merchantId,
                                       @Field("cart") JSONArray cart,
                                       @Field("search_address") String searchAddress,
                                       @Field("transaction_type") String transactionType,
                                       @Field("delivery_date") String deliveryDate,
                                       @Field("delivery_time") String deliveryTime,
                                       @Field("voucher_code") String voucherCode);

    /**
     * Fetches order history for one client_token and merchant_id pair. Here the two key values
     * come first, unlike loadCart and placeOrder, which open with client_token.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(@Field("api_key") String apiKey,
                                       @Field("hack_api_key") String hackApiKey,
                                       @Field("client_token") String clientToken,
                                       @Field("merchant_id") String merchantId);

    /**
     * Placing an order takes seventeen positional arguments. voucher_amount is a String, so the
     * caller formats the amount, and the cart goes last as JSON text, as in getCartDetails.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder(@Field("client_token") String clientToken,
                                 @Field("api_key") String apiKey,
                                 @Field("hack_api_key") String hackApiKey,
                                 @Field("merchant_id") String merchantId,
                                 @Field("delivery_instruction") String deliveryInstruction,
                                 @Field("street") String street,
                                 @Field("contact_phone") String contactPhone,
                                 @Field("location_name") String locationName,
                                 @Field("delivery_date") String deliveryDate,
                                 @Field("delivery_time") String deliveryTime,
                                 @Field("search_address") String searchAddress,
                                 @Field("transaction_type") String transactionType,
                                 @Field("payment_list") String paymentList,
                                 @Field("voucher_code") String voucherCode,
                                 @Field("voucher_amount") String voucherAmount,
                                 @Field("voucher_type") String voucherType,
                                 @Field("cart") JSONArray cart);

    /**
     * Checks search_address for a merchant_id under the caller's client_token and returns
     * ValidateAddress. It posts five string fields and no transaction type.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(@Field("api_key") String apiKey,
                                          @Field("hack_api_key") String hackApiKey,
                                          @Field("client_token") String clientToken,
                                          @Field("merchant_id") String merchantId,
                                          @Field("search_address") String searchAddress);

}
