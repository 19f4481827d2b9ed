/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method returns a Call
 * that sends nothing until it is executed or enqueued, and each path is relative to the base URL
 * of the Retrofit instance that builds the implementation. Most calls are form-encoded POSTs whose
 * parameters become named form fields. Two are GETs that send query parameters, and the version
 * check sends a JSON request body. Retrofit omits any form field or query parameter whose value is
 * null, so passing null drops the key instead of sending an empty value.
 */
package com.sydator.rest_client;

import com.sydator.httpReqBody.HttpReqBodyVersionCode;
import com.sydator.pojo.ForgotPassword.ForgotPasswordPojo;
import com.sydator.pojo.LoadCartItems.LoadCartItems;
import com.sydator.pojo.Map.ValidateAddress;
import com.sydator.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.sydator.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.sydator.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.sydator.pojo.OrderHistory.OrderHistory;
import com.sydator.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.sydator.pojo.PlaceOrder.Place_Order;
import com.sydator.pojo.RegisterMobileRes.RegisterMobileRes;
import com.sydator.pojo.RestaurantMenuList.RestaurantMenuList;
import com.sydator.pojo.SignInResponse.SignInResponse;
import com.sydator.pojo.addressBookResponse.AddressBookDialog;
import com.sydator.pojo.login_register.LoginOrRegister;
import com.sydator.pojo.paymentOptions.PaymentOptions;
import com.sydator.pojo.restarurantlist.RestaurantList;
import com.sydator.pojo.signupresponse.SignUpResponse;
import com.sydator.pojo.versioncode.VersionCode;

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
     * The Retrofit body converter serializes the request object, the explicit header marks it as
     * JSON, and the reply is read into VersionCode.
     */
    @Headers("Content-Type: application/json")
    @POST("version/get")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode httpReqBodyVersionCode);

    /**
     * Sends the mobile number with the api_key, main_merchant_id and hack_api_key values that many
     * endpoints here repeat; the reply maps to LoginOrRegister.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(
            @Field("api_key") String api_key,
            @Field("mobile") String mobile,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("hack_api_key") String hack_api_key
    );

    /**
     * Sign-in by mobile number and password; both go as form fields in the request body, not in
     * the URL.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(
            @Field("api_key") String api_key,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("hack_api_key") String hack_api_key,
            @Field("mobile") String mobile,
            @Field("password") String password
    );

    /**
     * Registration: the Java parameter names match the form keys contact_phone, first_name and
     * email_address, and the reply maps to SignUpResponse.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse(
            @Field("api_key") String api_key,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("hack_api_key") String hack_api_key,
            @Field("contact_phone") String contact_phone,
            @Field("first_name") String first_name,
            @Field("email_address") String email_address,
            @Field("password") String password
    );


    /**
     * Checks a code for a client id and mobile number, sending the code under the key code along
     * with main_merchant_id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("client_id") String client_id,
            @Field("code") String code,
            @Field("mobile") String mobile
    );

    /**
     * GET that sends client_token as a URL query parameter; a null token drops the parameter
     * entirely.
     */
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token") String client_token);

    /**
     * Posts to getPaymentOptions and returns PaymentOptions. merchantId is sent under merchant_id,
     * and saveAddress is a primitive int, so unlike the string fields it can never be omitted.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(
            @Field("client_token") String client_token,
            @Field("api_key") String api_key,
            @Field("merchant_id") String merchantId,
            @Field("street") String street,
            @Field("city") String city,
            @Field("state") String state,
            @Field("contact_phone") String contact_phone,
            @Field("zipcode") String zipcode,
            @Field("location_name") String location_name,
            @Field("delivery_instruction") String delivery_instruction,
            @Field("save_address") int saveAddress,
            @Field("transaction_type") String transaction_type
    );

    /**
     * Posts the cart with its delivery details. The JSONArray cart goes out as one form field
     * holding the array's string form, and camelCase parameters map to snake_case keys such as
     * hack_api_key and voucher_code.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/loadCart")
    Call<LoadCartItems> getCartDetails(
            @Field("client_token") String clientToken,
            @Field("api_key") String apiKey,
            @Field("hack_api_key") String hackApiKey,
            @Field("merchant_id") String merchantId,
            @Field("cart") JSONArray cart,
            @Field("search_address") String searchAddress,
            @Field("transaction_type") String transactionType,
            @Field("delivery_date") String deliveryDate,
            @Field("delivery_time") String deliveryTime,
            @Field("voucher_code") String voucherCode
    );

    /**
     * Sends most of the fields getCartDetails sends, plus contact, location, payment list and
     * voucher amount and type; cart again travels as the array's string form in one field.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder(
            @Field("client_token") String clientToken,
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
            @Field("cart") JSONArray cart
    );

    /**
     * Fetches order history for one client token and merchant id, using the shared api_key and
     * hack_api_key pair.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("client_token") String client_token,
            @Field("merchant_id") String merchant_id
    );

    /**
     * mobileOrEmail is sent under the key mobile, and merchantId under main_merchant_id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(
            @Field("api_key") String apikey,
            @Field("hack_api_key") String hackApiKey,
            @Field("main_merchant_id") String merchantId,
            @Field("mobile") String mobileOrEmail
    );


    /**
     * Checks a forgotten-password code: authcode is sent under the key code, and the reply reuses
     * OtpVerificationResponse, the type getOtpVerfication also returns.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(
            @Field("api_key") String apiKey,
            @Field("hack_api_key") String hackApiKey,
            @Field("main_merchant_id") String merchantId,
            @Field("client_id") String clientId,
            @Field("code") String authcode,
            @Field("mobile") String mobile
    );

    /**
     * Sends only the new password, under the key password, with the client token; the request has
     * no confirmation field, and the reply reuses ForgotPasswordPojo.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(
            @Field("api_key") String apiKey,
            @Field("hack_api_key") String hackApiKey,
            @Field("client_token") String clientToken,
            @Field("password") String newPassword
    );

    /**
     * Requests a fresh mobile code; merchantId goes under main_merchant_id, and the reply maps to
     * ResendMobileOtp.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(
            @Field("api_key") String apiKey,
            @Field("hack_api_key") String hackApiKey,
            @Field("main_merchant_id") String merchantId,
            @Field("mobile") String mobile
    );

    /**
     * Returns a RestaurantList, though the request carries a single restaurantId field, the only
     * camelCase form key in this interface.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("restaurantId") String restaurantId
    );

    /**
     * Requests the menu categories for one merchant id; the reply maps to RestaurantMenuList.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("merchant_id") String merchantId
    );

    /**
     * Sends a validation_type and a name with the code and client id. Unlike getOtpVerfication, it
     * sends no merchant or mobile field, and its path differs from that one only in letter case.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateCLient/")
    Call<ValidateOtp> validateClient(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("validation_type") String validation_type,
            @Field("code") String code,
            @Field("client_id") String client_id,
            @Field("name") String name
    );

    /**
     * Sends a free-text search_address with a client token and merchant; merchant_Id is the Java
     * name for the merchant_id key.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("client_token") String client_token,
            @Field("merchant_id") String merchant_Id,
            @Field("search_address") String search_address
    );

    /**
     * GET that puts registrationId, device_platform, merchant_id and client_token in the URL as
     * query parameters; any that is null is dropped.
     */
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(
            @Query("registrationId") String registrationId,
            @Query("device_platform") String device_platform,
            @Query("merchant_id") String merchant_id,
            @Query("client_token") String client_token
    );

    /**
     * Requests a one-time code. The number goes under the key mobile_no, while the other endpoints
     * here that take a mobile number use the key mobile.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("mobile_no") String mobile_no
    );


}
