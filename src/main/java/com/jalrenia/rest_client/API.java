/*
 * Describes the app's backend HTTP calls as a Retrofit interface. Retrofit builds the
 * implementation from these annotations, and each method returns a Call that sends one request
 * when executed or enqueued and parses the reply into the named type. Most calls post URL-encoded
 * form fields, one posts a JSON body and two use GET query strings. Paths have no leading slash,
 * so they resolve against the base URL the client was built with. A Call runs only once; clone it
 * to retry.
 */
package com.jalrenia.rest_client;

import com.jalrenia.httpReqBody.HttpReqBodyVersionCode;
import com.jalrenia.pojo.ForgotPassword.ForgotPasswordPojo;
import com.jalrenia.pojo.LoadCartItems.LoadCartItems;
import com.jalrenia.pojo.Map.ValidateAddress;
import com.jalrenia.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.jalrenia.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.jalrenia.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.jalrenia.pojo.OrderHistory.OrderHistory;
import com.jalrenia.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.jalrenia.pojo.PlaceOrder.Place_Order;
import com.jalrenia.pojo.RegisterMobileRes.RegisterMobileRes;
import com.jalrenia.pojo.RestaurantMenuList.RestaurantMenuList;
import com.jalrenia.pojo.SignInResponse.SignInResponse;
import com.jalrenia.pojo.addressBookResponse.AddressBookDialog;
import com.jalrenia.pojo.login_register.LoginOrRegister;
import com.jalrenia.pojo.paymentOptions.PaymentOptions;
import com.jalrenia.pojo.restarurantlist.RestaurantList;
import com.jalrenia.pojo.signupresponse.SignUpResponse;
import com.jalrenia.pojo.versioncode.VersionCode;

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
     * Posts the delivery address to getPaymentOptions, so confirming an address and fetching the
     * payment options are one request. save_address goes out as its decimal text, for example 1
     * becomes "1". Retrofit drops any field whose argument is null.
     * ConfirmAddressPresenter.checkAddress has no address type, instruction or transaction type,
     * so its implementation must supply those values here.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(@Field("client_token") String auth_token,
                                        @Field("api_key") String api_key,
                                        @Field("merchant_id") String merchant_Id,
                                        @Field("street") String street,
                                        @Field("city") String city,
                                        @Field("state") String state,
                                        @Field("contact_phone") String contactPhone,
                                        @Field("zipcode") String zipCode,
                                        @Field("location_name") String addressType,
                                        @Field("delivery_instruction") String deliveryInstruction,
                                        @Field("save_address") int saveAddress,
                                        @Field("transaction_type") String transactionType);


    /**
     * Asks whether a mobile number needs login or registration and parses the answer as
     * LoginOrRegister. The trailing slash is part of the requested URL.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(@Field("api_key") String apikey,
                                             @Field("mobile") String mobile,
                                             @Field("main_merchant_id") String main_merchant_id,
                                             @Field("hack_api_key") String hack_api_key);

    /**
     * Sets a new password for the account identified by client_token. The reply reuses
     * ForgotPasswordPojo, the same type that reqOtpForgotPassword returns.
     * ResetPasswordPresenter.setNewPassword takes no hack_api_key, so its implementation must add
     * one.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(@Field("api_key") String api_key,
                                            @Field("hack_api_key") String hack_api_key,
                                            @Field("client_token") String client_token,
                                            @Field("password") String password);


    /**
     * Checks the forgot-password code. Its fields, their order and its OtpVerificationResponse
     * reply match getOtpVerfication exactly, so the two calls differ only in path.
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
     * Starts the forgot-password flow for a mobile number. ForgotPasswordPresenter.requestOtp
     * receives only the mobile number, so the keys and merchant id come from its implementation.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key") String api_key,
                                                  @Field("hack_api_key") String hack_api_key,
                                                  @Field("main_merchant_id") String main_merchant_id,
                                                  @Field("mobile") String mobile);


    @Headers({"Content-Type: application/json"})
    @POST("version/get")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode httpReqBodyVersionCode);

    /**
     * A GET request whose arguments become query parameters, with null values left out of the URL.
     * The Java parameter client_id is sent under the name client_token, so it must hold a client
     * token.
     */
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(@Query("registrationId") String registrationId,
                                                      @Query("device_platform") String device_platform,
                                                      @Query("merchant_id") String merchant_id,
                                                      @Query("client_token") String client_id);

    /**
     * Requests a new mobile code. OtpVerificationPresenter.resendOtp lists api_key,
     * main_merchant_id, hack_api_key, but this method puts hack_api_key second, so arguments must
     * be reordered when they are forwarded.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(@Field("api_key") String api_key,
                                           @Field("hack_api_key") String hack_api_key,
                                           @Field("main_merchant_id") String main_merchant_id,
                                           @Field("mobile") String mobile);


    /**
     * Sends a one-time code for the newer login flow. Unlike the other calls, the number goes in a
     * field named mobile_no rather than mobile.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(@Field("api_key") String api_key,
                                @Field("hack_api_key") String hack_api_key,
                                @Field("main_merchant_id") String main_merchant_id,
                                @Field("mobile_no") String mobile_no);


    /**
     * Verifies a code against client_id and mobile and parses an OtpVerificationResponse.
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
     * Registers an account. main_merchant_id comes second and hack_api_key third, the reverse of
     * most calls, so swapping these two Strings still compiles but sends each value under the
     * other's name.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse(@Field("api_key") String api_key,
                                           @Field("main_merchant_id") String merchant_id,
                                           @Field("hack_api_key") String hack_api_key,
                                           @Field("contact_phone") String contactPhone,
                                           @Field("first_name") String firstName,
                                           @Field("email_address") String email,
                                           @Field("password") String password
    );


    /**
     * Signs in with a mobile number and password, using the same api_key, main_merchant_id,
     * hack_api_key order as getSignupResponse.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(@Field("api_key") String api_key,
                                           @Field("main_merchant_id") String merchantId,
                                           @Field("hack_api_key") String hack_api_key,
                                           @Field("mobile") String mobile,
                                           @Field("password") String password);


    /**
     * A GET that sends only the client token, matching the single argument of
     * AddressBookPresenter.checkForSavedAddressBook; no API keys are sent.
     */
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token") String clientToken);

    /**
     * Its path differs from getOtpVerfication's only in letter case. It sends validation_type and
     * name instead of a merchant id and mobile, and it parses a ValidateOtp reply.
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
     * Fetches menu categories. The restaurantId argument is sent under the field name merchant_id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(@Field("api_key") String apiKey,
                                               @Field("hack_api_key") String hack_api_key,
                                               @Field("merchant_id") String restaurantId);

    /**
     * Checks a typed search address for a merchant. The merchentId argument is sent as
     * merchant_id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(@Field("api_key") String apiKey,
                                          @Field("hack_api_key") String hack_api_key,
                                          @Field("client_token") String client_token,
                                          @Field("merchant_id") String merchentId,
                                          @Field("search_address") String search_address);


    /**
     * Loads past orders. OrderHistoryPresenter.getAllOrderHistory supplies client_token and
     * merchant_id, which leaves both keys to its implementation.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(@Field("api_key") String api_key,
                                       @Field("hack_api_key") String hack_api_key,
                                       @Field("client_token") String client_token,
                                       @Field("merchant_id") String merchant_id);


    /**
     * Fetches one restaurant. Here the id field is named restaurantId, while getRestaurantMenu
     * sends its restaurantId argument as merchant_id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList(@Field("api_key") String api_key,
                                           @Field("hack_api_key") String hack_api_key,
                                           @Field("restaurantId") String restaurantId);

    /**
     * Prices the cart. cartArray is not a String, so Retrofit converts it to text, which by
     * default is its toString, giving the array's JSON text. The delivery_data parameter is sent
     * as delivery_date. A null voucher_code drops that field.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/loadCart")
    Call<LoadCartItems> getCartDetails(@Field("client_token") String client_token,
                                       @Field("api_key") String api_key,
                                       @Field("hack_api_key") String hack_api_key,
                                       @Field("merchant_id") String merchant_id,
                                       @Field("cart") JSONArray cartArray,
                                       @Field("search_address") String search_address,
                                       @Field("transaction_type") String transaction_type,
                                       @Field("delivery_date") String delivery_data,
                                       @Field("delivery_time") String delivery_time,
                                       @Field("voucher_code") String voucher_code
    );

    /**
     * Submits the order. Sixteen String fields in a row precede the cart, so a misplaced argument
     * compiles and sends a wrong value under another name. The cart goes out as text, just as it
     * does in getCartDetails.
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
                                 @Field("delivery_date") String delivery_data,
                                 @Field("delivery_time") String delivery_time,
                                 @Field("search_address") String search_address,
                                 @Field("transaction_type") String transaction_type,
                                 @Field("payment_list") String payment_list,
                                 @Field("voucher_code") String voucher_code,
                                 @Field("voucher_amount") String voucher_amount,
                                 @Field("voucher_type") String voucher_type,
                                 @Field("cart") JSONArray cartArray
    );

}
