/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation. Each method
 * maps to a path relative to the base URL and returns a Call that sends nothing until execute or
 * enqueue is called; each Call runs once unless cloned. Most calls are form-encoded POSTs, where
 * each @Field becomes a name=value pair and a null argument is left out. getRegisterMobileResponse
 * and getAddressBook use GET with query parameters, and getVersionCode alone posts a JSON body.
 * Response bodies are turned into the pojo types by the converter of the Retrofit instance.
 */
package com.privonex.rest_client;

import com.privonex.httpReqBody.HttpReqBodyVersionCode;
import com.privonex.pojo.ForgotPassword.ForgotPasswordPojo;
import com.privonex.pojo.LoadCartItems.LoadCartItems;
import com.privonex.pojo.Map.ValidateAddress;
import com.privonex.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.privonex.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.privonex.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.privonex.pojo.OrderHistory.OrderHistory;
import com.privonex.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.privonex.pojo.PlaceOrder.Place_Order;
import com.privonex.pojo.RegisterMobileRes.RegisterMobileRes;
import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;
import com.privonex.pojo.SignInResponse.SignInResponse;
import com.privonex.pojo.addressBookResponse.AddressBookDialog;
import com.privonex.pojo.login_register.LoginOrRegister;
import com.privonex.pojo.paymentOptions.PaymentOptions;
import com.privonex.pojo.restarurantlist.RestaurantList;
import com.privonex.pojo.signupresponse.SignUpResponse;
import com.privonex.pojo.versioncode.VersionCode;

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
 * Retrofit Interface for hitting the Api!!
 */
public interface API {

    /**
     * Versioning Url
     */

    @Headers("Content-Type: application/json")
    @POST("version/get")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode body);

    /**
     * This is for SignUp Api Calling!!
     *
     * @param api_key          Api Key
     * @param hack_api_key     Hack Api Key
     * @param phone            Mobile Number
     * @param first_name       First Name
     * @param email_address    Email
     * @param password         Password
     * @param main_merchant_id Main Merchant Id
     * @return Pojo Class
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse(@Field("api_key") String api_key, @Field("main_merchant_id") String main_merchant_id, @Field("hack_api_key") String hack_api_key, @Field("contact_phone") String phone,
                                           @Field("first_name") String first_name, @Field("email_address") String email_address, @Field("password") String password);


    /**
     * This is for SignIn Api Calling!!
     *
     * @param api_key          Api Key
     * @param hack_api_key     Hack Api Key
     * @param phone            Mobile Number
     * @param password         Password
     * @param main_merchant_id Main Merchant Id
     * @return Pojo Class
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(@Field("api_key") String api_key, @Field("main_merchant_id") String main_merchant_id, @Field("hack_api_key") String hack_api_key,
                                           @Field("mobile") String phone, @Field("password") String password);

    /**
     * This Method For RestaurantIdList Calling !!
     *
     * @param api_key      Api Key
     * @param hack_api_key Hack Api Key
     * @param restId       Rest Id
     * @return Pojo Class
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
                                           @Field("restaurantId") String restId);

    /**
     * This Method For RestaurantId Menu CAticgory Calling!!
     *
     * @param api_key      Api Key
     * @param hack_api_key Hack Api Key
     * @param merchantId   Merchant Id
     * @return Pojo Class
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
                                               @Field("merchant_id") String merchantId);


    /**
     * @param registratoinId Registration Id
     * @param platform       Platform
     * @param merchant_id    Merchant Id
     * @param client_token   Client Token
     * @return Pojo Class
     */
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(@Query("registrationId") String registratoinId, @Query("device_platform") String platform,
                                                      @Query("merchant_id") String merchant_id, @Query("client_token") String client_token);

    /**
     * Method For Verify Api for OTP Validate!!
     *
     * @param api_key          Api Key
     * @param hack_api_key     Hack Api Key
     * @param main_merchant_id Main Merchant Id
     * @param client_id        Client Id
     * @param code             Otp Code
     * @param mobile           Mobile Number
     * @return Pojo Class
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
                                                    @Field("main_merchant_id") String main_merchant_id, @Field("client_id") String client_id,
                                                    @Field("code") String code, @Field("mobile") String mobile);


    /**
     * Method for CartItems
     *
     * @param client_token     Clinet Token
     * @param api_key          Api Key
     * @param hack_api_key     Hack Api Key
     * @param merchant_id      Merchant Id
     * @param cart             Cart Json Array
     * @param search_address   Search Address
     * @param transaction_type Transaction Type
     * @param delivery_date    Delivery Date
     * @param delivery_time    Delivery Time
     * @param voucher_code     Voucher Code
     * @return Pojo Class
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/loadCart")
    Call<LoadCartItems> getCartDetails(@Field("client_token") String client_token, @Field("api_key") String api_key,
                                       @Field("hack_api_key") String hack_api_key, @Field("merchant_id") String merchant_id,
                                       @Field("cart") JSONArray cart, @Field("search_address") String search_address,
                                       @Field("transaction_type") String transaction_type, @Field("delivery_date") String delivery_date,
                                       @Field("delivery_time") String delivery_time, @Field("voucher_code") String voucher_code);


    /**
     * A GET under the api2 path with the token as its only query parameter, so the request carries
     * no api_key or hack_api_key. A null token drops the parameter from the URL rather than
     * sending an empty value.
     */
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token") String client_token);

    /**
     * Posts an address to the getPaymentOptions endpoint and returns payment options, so
     * confirming an address and fetching options happen in one request. save_address is an int
     * sent as its decimal text. Unlike most calls here, no hack_api_key is sent.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(@Field("client_token") String client_token, @Field("api_key") String api_key,
                                        @Field("merchant_id") String merchant_id, @Field("street") String street, @Field("city") String city,
                                        @Field("state") String state, @Field("contact_phone") String contact_phone, @Field("zipcode") String zipcode,
                                        @Field("location_name") String location_name,
                                        @Field("delivery_instruction") String delivery_instruction,
                                        @Field("save_address") int save_address, @Field("transaction_type") String transaction_type);

    /**
     * Sends the same four fields as resendMobileCode but to the ForgotPassword/ path. Its response
     * type is shared with setNewPassword, so both steps of the reset flow parse the same shape.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key,
                                                  @Field("main_merchant_id") String main_merchant_id,
                                                  @Field("mobile") String mobile);

    /**
     * Sends seventeen form fields. cart is a JSONArray, as in getCartDetails; unless a registered
     * converter says otherwise, Retrofit turns non-String field values into text with toString(),
     * so the array goes out as its JSON text. Voucher amount and type travel as separate strings
     * next to voucher_code.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder(@Field("client_token") String client_token, @Field("api_key") String api_key,
                                 @Field("hack_api_key") String hack_api_key, @Field("merchant_id") String merchant_id,
                                 @Field("delivery_instruction") String delivery_instruction, @Field("street") String street,
                                 @Field("contact_phone") String contact_phone, @Field("location_name") String location_name, @Field("delivery_date") String delivery_date,
                                 @Field("delivery_time") String delivery_time, @Field("search_address") String search_address,
                                 @Field("transaction_type") String transaction_type,
                                 @Field("payment_list") String payment_list, @Field("voucher_code") String voucher_code,
                                 @Field("voucher_amount") String voucher_amount, @Field("voucher_type") String voucher_type, @Field("cart") JSONArray cart);


    /**
     * Sends only the mobile number plus the keys and merchant id. The path ends in a slash, and a
     * trailing slash is part of the URL, so it must be kept exactly as written here and on the
     * other slash-ended paths.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(@Field("api_key") String api_key,
                                             @Field("mobile") String mobile,
                                             @Field("main_merchant_id") String main_merchant_id,
                                             @Field("hack_api_key") String hack_api_key
    );

    /**
     * Authorizes the reset with client_token rather than a mobile number, so the caller must
     * already hold a token before making this call. No merchant id is sent.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(@Field("api_key") String api_key,
                                            @Field("hack_api_key") String hack_api_key,
                                            @Field("client_token") String client_token,
                                            @Field("password") String password);

    /**
     * Names the number field mobile_no, while every other call here that sends a number uses
     * mobile or contact_phone. The wire name comes from the annotation, so renaming the Java
     * parameter leaves it unchanged, but editing the annotation does not.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(@Field("api_key") String api_key,
                                @Field("hack_api_key") String hack_api_key,
                                @Field("main_merchant_id") String main_merchant_id,
                                @Field("mobile_no") String mobile_number
    );

    /**
     * Takes the same six fields and returns the same OtpVerificationResponse as getOtpVerfication,
     * differing only in path, so one response handler can serve both verification flows.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(@Field("api_key") String api_key,
                                                           @Field("hack_api_key") String hack_api_key,
                                                           @Field("main_merchant_id") String main_merchant_id,
                                                           @Field("client_id") String client_id,
                                                           @Field("code") String code,
                                                           @Field("mobile") String mobile
    );

    /**
     * The path differs in letter case from the ValidateClient/ path used by getOtpVerfication.
     * This call sends validation_type and name instead of a merchant id and mobile, and parses the
     * reply into ValidateOtp.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateCLient/")
    Call<ValidateOtp> validateClient(@Field("api_key") String api_key,
                                     @Field("hack_api_key") String hack_api_key,
                                     @Field("validation_type") String validation_type,
                                     @Field("code") String code,
                                     @Field("client_id") String client_id,
                                     @Field("name") String name
    );

    /**
     * Sends search_address along with the keys, client token and merchant id. Like getOrderHistory
     * it carries both the token and the keys, while getAddressBook sends the token alone.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(@Field("api_key") String api_key,
                                          @Field("hack_api_key") String hack_api_key,
                                          @Field("client_token") String client_token,
                                          @Field("merchant_id") String merchant_id,
                                          @Field("search_address") String search_address
    );

    /**
     * Identifies the customer only by client_token and the restaurant by merchant_id; no paging or
     * date fields are sent.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(@Field("api_key") String api_key,
                                       @Field("hack_api_key") String hack_api_key,
                                       @Field("client_token") String client_token,
                                       @Field("merchant_id") String merchant_id
    );

    /**
     * Sends the same four fields in the same order as reqOtpForgotPassword, but to a different
     * path and with a ResendMobileOtp response.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(@Field("api_key") String api_key,
                                           @Field("hack_api_key") String hack_api_key,
                                           @Field("main_merchant_id") String main_merchant_id,
                                           @Field("mobile") String mobile
    );
}
