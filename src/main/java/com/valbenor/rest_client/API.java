/*
 * Declares the Retrofit endpoints the app calls: one JSON POST for the version check, two GETs
 * with query parameters, and seventeen form-encoded POSTs for accounts, codes, menus, cart,
 * address, orders and payment options. Each method returns an unexecuted Call that the caller must
 * execute or enqueue, and a Call runs only once, so a retry needs clone(). Paths are relative to
 * the base URL of the Retrofit instance that creates this interface, and that instance's converter
 * parses each response type. Most parameters are Strings bound by annotation, so a swapped
 * argument still compiles and is sent under the wrong field name.
 */
package com.valbenor.rest_client;

import com.valbenor.httpReqBody.HttpReqBodyVersionCode;
import com.valbenor.pojo.ForgotPassword.ForgotPasswordPojo;
import com.valbenor.pojo.LoadCartItems.LoadCartItems;
import com.valbenor.pojo.Map.ValidateAddress;
import com.valbenor.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.valbenor.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.valbenor.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.valbenor.pojo.OrderHistory.OrderHistory;
import com.valbenor.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.valbenor.pojo.PlaceOrder.Place_Order;
import com.valbenor.pojo.RegisterMobileRes.RegisterMobileRes;
import com.valbenor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.valbenor.pojo.SignInResponse.SignInResponse;
import com.valbenor.pojo.addressBookResponse.AddressBookDialog;
import com.valbenor.pojo.login_register.LoginOrRegister;
import com.valbenor.pojo.paymentOptions.PaymentOptions;
import com.valbenor.pojo.restarurantlist.RestaurantList;
import com.valbenor.pojo.signupresponse.SignUpResponse;
import com.valbenor.pojo.versioncode.VersionCode;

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
     * The only JSON-body call: the params object is serialized by the Retrofit instance's
     * converter, and this header fixes the Content-Type sent with it.
     */
    @Headers("Content-Type: application/json")
    @POST("version/get")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode params);

    /**
     * A GET, so client_token travels in the URL query string; a null token drops the parameter
     * instead of sending an empty one.
     */
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token") String client_token);

    /**
     * Posts a delivery address and parses PaymentOptions. save_address is an int and is sent as
     * decimal text, e.g. 1 becomes "1". The nine address fields match
     * ConfirmAddressPresenter.checkAddress; client_token, api_key and merchant_id are added here.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(@Field("client_token") String client_token,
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
                                        @Field("transaction_type") String transaction_type);


    /**
     * A GET carrying all four values in the query string; any null value is omitted from the URL,
     * not sent empty.
     */
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(@Query("registrationId") String registrationId,
                                                      @Query("device_platform") String device_platform,
                                                      @Query("merchant_id") String merchant_id,
                                                      @Query("client_token") String client_token);


    /**
     * The restaurant id goes out under the camel-case field name restaurantId, unlike the
     * snake_case names elsewhere in this interface.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList(@Field("api_key") String api_key,
                                           @Field("hack_api_key") String hack_api_key,
                                           @Field("restaurantId") String restaurantId);

    /**
     * Same three-field shape as getRestaurantList, but keyed by merchant_id and parsed as
     * RestaurantMenuList.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(@Field("api_key") String api_key,
                                               @Field("hack_api_key") String hack_api_key,
                                               @Field("merchant_id") String merchant_id);


    /**
     * The cart JSONArray becomes one form field through Retrofit's string conversion, by default
     * its toString() JSON text. Every other field is a plain string. Argument order here differs
     * from placeOrder, so match values to annotations, not to the other method.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/loadCart")
    Call<LoadCartItems> getCartDetails(@Field("client_token") String client_token,
                                       @Field("api_key") String api_key,
                                       @Field("hack_api_key") String hack_api_key,
                                       @Field("merchant_id") String merchant_id,
                                       @Field("cart") JSONArray cart,
                                       @Field("search_address") String search_address,
                                       @Field("transaction_type") String transaction_type,
                                       @Field("delivery_date") String delivery_date,
                                       @Field("delivery_time") String delivery_time,
                                       @Field("voucher_code") String voucher_code);

    /**
     * Sign-up form with seven fields; registrationId from SignUpPresenter.GoForSignUp is not one
     * of them, and getRegisterMobileResponse is the call that carries one.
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
     * Password login keyed by mobile; api_key, main_merchant_id and hack_api_key come before the
     * user's values, in that order.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(@Field("api_key") String api_key,
                                           @Field("main_merchant_id") String main_merchant_id,
                                           @Field("hack_api_key") String hack_api_key,
                                           @Field("mobile") String mobile,
                                           @Field("password") String password);


    /**
     * Requests a forgot-password code; main_merchant_id is third here but second in
     * getSignInResponse, so match arguments to these annotations.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key") String api_key,
                                                  @Field("hack_api_key") String hack_api_key,
                                                  @Field("main_merchant_id") String main_merchant_id,
                                                  @Field("mobile") String mobile);

    /**
     * Checks a forgot-password code: same six fields and same response type as getOtpVerfication,
     * differing only in path.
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
     * Sets the new password by client_token and parses the same ForgotPasswordPojo type as
     * reqOtpForgotPassword.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(@Field("api_key") String api_key,
                                            @Field("hack_api_key") String hack_api_key,
                                            @Field("client_token") String client_token,
                                            @Field("password") String password);


    /**
     * Validates a typed address for a merchant; search_address is the same free-text field
     * getCartDetails and placeOrder post.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(@Field("api_key") String api_key,
                                          @Field("hack_api_key") String hack_api_key,
                                          @Field("client_token") String client_token,
                                          @Field("merchant_id") String merchant_id,
                                          @Field("search_address") String search_address);


    /**
     * The largest form: seventeen fields, sixteen strings plus the cart JSONArray, which is
     * converted the same way as in getCartDetails. With this many same-typed parameters, check
     * each argument's position against its annotation.
     */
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
                                 @Field("payment_list") String payment_list,
                                 @Field("voucher_code") String voucher_code,
                                 @Field("voucher_amount") String voucher_amount,
                                 @Field("voucher_type") String voucher_type,
                                 @Field("cart") JSONArray cart);

    /**
     * Order history for one client and merchant; the merchant id is sent under the field name
     * merchant_id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(@Field("api_key") String api_key,
                                       @Field("hack_api_key") String hack_api_key,
                                       @Field("client_token") String client_token,
                                       @Field("merchant_id") String merchant_id);


    /**
     * Decides between login and registration for a mobile number; the order here is api_key,
     * mobile, main_merchant_id, hack_api_key.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(@Field("api_key") String api_key,
                                             @Field("mobile") String mobile,
                                             @Field("main_merchant_id") String main_merchant_id,
                                             @Field("hack_api_key") String hack_api_key);

    /**
     * Sends a code; the Java parameter mobileno is posted under the field name mobile_no, not
     * mobile as in resendMobileCode.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(@Field("api_key") String api_key,@Field("hack_api_key")String hack_api_key,
                                @Field("main_merchant_id")String main_merchant_id,@Field("mobile_no")String mobileno);


    /**
     * Resends the mobile code with the four string values OtpVerificationPresenter.resendOtp
     * receives; its new_login_flow flag has no field here.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(@Field("api_key") String api_key, @Field("hack_api_key")String hack_api_key,
                           @Field("main_merchant_id")String main_merchant_id, @Field("mobile")String mobile);


    /**
     * Posts a code and client_id for checking and parses an OtpVerificationResponse; any null
     * field is left out of the form body.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
                                                    @Field("main_merchant_id") String main_merchant_id, @Field("client_id") String client_id,
                                                    @Field("code") String code, @Field("mobile") String mobile);

/**
 * Also a code check, but it parses ValidateOtp and sends validation_type and name in place of
 * main_merchant_id and mobile. validation_type and code match
 * OtpVerificationPresenter.OtpVeryfying. The path text is sent exactly as written, letter case
 * included.
 */
@FormUrlEncoded
@POST("mobileapp/api4/ValidateCLient/")
Call<ValidateOtp> validateClient(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
        @Field("validation_type") String validation_type, @Field("code") String code, @Field("client_id") String client_id,
        @Field("name") String name);


}
