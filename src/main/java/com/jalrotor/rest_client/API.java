/*
 * Declares the Retrofit HTTP endpoints the app calls, one method per server action: version check,
 * login and registration, code checks, password reset, restaurant and menu lookup, cart, address,
 * payment options, order placement and history. Each method returns an unexecuted Call that must
 * be run synchronously or enqueued, and a Call instance can be run only once. Paths are relative,
 * so they resolve against the base URL of whichever Retrofit instance creates this interface. Most
 * form calls carry api_key and hack_api_key, and the later ones add client_token to identify the
 * signed-in customer.
 */
package com.jalrotor.rest_client;

import com.jalrotor.httpReqBody.HttpReqBodyVersionCode;
import com.jalrotor.pojo.ForgotPassword.ForgotPasswordPojo;
import com.jalrotor.pojo.LoadCartItems.LoadCartItems;
import com.jalrotor.pojo.Map.ValidateAddress;
import com.jalrotor.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.jalrotor.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.jalrotor.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.jalrotor.pojo.OrderHistory.OrderHistory;
import com.jalrotor.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.jalrotor.pojo.PlaceOrder.Place_Order;
import com.jalrotor.pojo.RegisterMobileRes.RegisterMobileRes;
import com.jalrotor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.jalrotor.pojo.SignInResponse.SignInResponse;
import com.jalrotor.pojo.addressBookResponse.AddressBookDialog;
import com.jalrotor.pojo.login_register.LoginOrRegister;
import com.jalrotor.pojo.paymentOptions.PaymentOptions;
import com.jalrotor.pojo.restarurantlist.RestaurantList;
import com.jalrotor.pojo.signupresponse.SignUpResponse;
import com.jalrotor.pojo.versioncode.VersionCode;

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
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode body);


    /**
     * A GET whose four arguments are added to the URL as query parameters; a null argument is left
     * out of the URL instead of being sent empty. The Java parameter merchent_id goes out under
     * the key merchant_id.
     */
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse
            (@Query("registrationId") String registrationId,
             @Query("device_platform") String device_platform,
             @Query("merchant_id") String merchent_id,
             @Query("client_token") String client_token);


    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster
            (@Field("api_key") String api_key,
             @Field("mobile") String mobile,
             @Field("main_merchant_id") String main_merchant_id,
             @Field("hack_api_key") String hack_api_key
            );

    /**
     * Sends the new account's phone, first name, email and password as form fields alongside the
     * merchant and key fields, so the password travels in the body, not in the URL.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse
            (@Field("api_key") String api_key,
             @Field("main_merchant_id") String main_merchant_id,
             @Field("hack_api_key") String hack_api_key,
             @Field("contact_phone") String contact_phone,
             @Field("first_name") String first_name,
             @Field("email_address") String email_address,
             @Field("password") String password);

    /**
     * Posts a code, client id and mobile number to ValidateClient/. It uses the same six fields in
     * the same order, and the same response type, as VerifyForgotPasswordCode.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication
            (@Field("api_key") String api_key,
             @Field("hack_api_key") String hack_api_key,
             @Field("main_merchant_id") String main_merchant_id,
             @Field("client_id") String client_id,
             @Field("code") String code,
             @Field("mobile") String moblie);


    /**
     * Has the same field list and response type as getOtpVerfication but posts to the
     * forgot-password code endpoint, so callers choose between them by flow, since the arguments
     * cannot tell them apart.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode
            (@Field("api_key") String api_key,
             @Field("hack_api_key") String hack_api_key,
             @Field("main_merchant_id") String main_merchant_id,
             @Field("client_id") String client_id,
             @Field("code") String code,
             @Field("mobile") String moblie);

    /**
     * Password sign-in: the mobile and password go as form fields, and the reply is parsed into
     * SignInResponse.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse
            (@Field("api_key") String api_key,
             @Field("main_merchant_id") String main_merchant_id,
             @Field("hack_api_key") String hack_api_key,
             @Field("mobile") String moblie,
             @Field("password") String password);

    /**
     * Looks up one restaurant; its id goes under the camel-cased key restaurantId, unlike the
     * snake_case keys used elsewhere here.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList
            (@Field("api_key") String api_key,
             @Field("hack_api_key") String hack_api_key,
             @Field("restaurantId") String restaurantId);



    /**
     * Fetches menu categories for one merchant_id and parses them into RestaurantMenuList.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu
            (@Field("api_key") String api_key,
             @Field("hack_api_key") String hack_api_key,
             @Field("merchant_id") String merchant_id);


    /**
     * The cart JSONArray is sent as its string form, the JSON text, because Retrofit converts such
     * field values with toString. delivery_transaction_type goes out under the key
     * transaction_type.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/loadCart")
    Call<LoadCartItems> getCartDetails
            (
                    @Field("client_token") String client_token,
                    @Field("api_key") String api_key,
                    @Field("hack_api_key") String hack_api_key,
                    @Field("merchant_id") String merchant_id,
                    @Field("cart") JSONArray cart_items,
                    @Field("search_address") String search_address,
                    @Field("transaction_type") String delivery_transaction_type,
                    @Field("delivery_date") String delivery_date,
                    @Field("delivery_time") String delivery_time,
                    @Field("voucher_code") String voucher_code
            );

    /**
     * Requests a forgot-password code for a mobile number; it shares the ForgotPasswordPojo
     * response type with setNewPassword.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword
            (@Field("api_key") String api_key,
             @Field("hack_api_key") String hack_api_key,
             @Field("main_merchant_id") String main_merchant_id,
             @Field("mobile") String mobile);


    /**
     * Sets a new password for the customer named by client_token; no merchant id or mobile field
     * is sent.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword
            (@Field("api_key") String api_key,
             @Field("hack_api_key") String hack_api_key,
             @Field("client_token") String client_token,
             @Field("password") String password);


    /**
     * A GET with a single query parameter and no api_key fields; the Java parameter is named
     * auth_key, but the key sent is client_token.
     */
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token") String auth_key);

    /**
     * Checks a search_address against a merchant for the signed-in client and parses the reply
     * into ValidateAddress.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress
            (@Field("api_key") String api_key,
             @Field("hack_api_key") String hack_api_key,
             @Field("client_token") String client_token,
             @Field("merchant_id") String merchant_id,
             @Field("search_address") String search_address);

    /**
     * Posts the delivery address to getPaymentOptions, so confirming an address returns
     * PaymentOptions. Unlike most form calls here, it sends no hack_api_key. The int save_address
     * is sent as decimal text, so 1 becomes "1".
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress
            (@Field("client_token") String client_token,
             @Field("api_key") String api_key,
             @Field("merchant_id") String merchant_id,
             @Field("street") String street,
             @Field("city") String city,
             @Field("state") String state,
             @Field("contact_phone") String contact_phone,
             @Field("zipcode") String zipcode,
             @Field("location_name") String location_name,
             @Field("delivery_instruction") String delivery_instruction,
             @Field("save_address") int save_address,
             @Field("transaction_type") String transaction_type
            );


    /**
     * Sends seventeen form fields. The cart goes as JSON text, as in getCartDetails, and
     * voucher_amount is a String, so callers format the number themselves.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder(
            @Field("client_token") String client_token,
            @Field("api_key") String apiKey,
            @Field("hack_api_key") String hackApiKey,
            @Field("merchant_id") String merchantId,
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
            @Field("cart") JSONArray cart_items
    );

    /**
     * Fetches past orders for one client at one merchant and parses them into OrderHistory.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(
            @Field("api_key") String apiKey,
            @Field("hack_api_key") String hackApiKey,
            @Field("client_token") String clientToken,
            @Field("merchant_id") String merchantId
    );

    /**
     * Requests a login code; the number goes under the key mobile_no, whereas resendMobileCode
     * sends it under mobile.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp
            (@Field("api_key") String api_key,
             @Field("hack_api_key") String hack_api_key,
             @Field("main_merchant_id") String main_merchant_id,
             @Field("mobile_no") String mobile);


    /**
     * Sends validation_type, code, client_id and name, with no main_merchant_id or mobile field,
     * and parses the reply into ValidateOtp. Its path string differs from the one used by
     * getOtpVerfication.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateCLient/")
    Call<ValidateOtp> validateClient
            (@Field("api_key") String api_key,
             @Field("hack_api_key") String hack_api_key,
             @Field("validation_type") String validation_type,
             @Field("code") String code,
             @Field("client_id") String client_id,
             @Field("name") String name);

    /**
     * Asks the server to send the mobile code again for the same merchant and number; the reply is
     * parsed into ResendMobileOtp.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode
            (@Field("api_key") String api_key,
             @Field("hack_api_key") String hack_api_key,
             @Field("main_merchant_id") String main_merchant_id,
             @Field("mobile") String mobile);
}
