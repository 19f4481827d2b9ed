/*
 * Declares the Retrofit HTTP endpoints the app calls. Retrofit builds the implementation and
 * resolves each relative path against its base URL. Every method returns an unexecuted Call that
 * the caller must execute or enqueue. Most endpoints are form-url-encoded POSTs that send api_key
 * and hack_api_key fields beside the request data. version/get instead sends a JSON body, and
 * getAddressBook and getRegisterMobileResponse are GETs with query parameters. The converter
 * registered on the Retrofit instance maps each response into the imported pojo types. A null
 * argument is left out of the form or query rather than sent empty.
 */
package com.lantera.rest_client;

import com.lantera.httpReqBody.HttpReqBodyVersionCode;
import com.lantera.pojo.ForgotPassword.ForgotPasswordPojo;
import com.lantera.pojo.LoadCartItems.LoadCartItems;
import com.lantera.pojo.Map.ValidateAddress;
import com.lantera.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.lantera.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.lantera.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.lantera.pojo.OrderHistory.OrderHistory;
import com.lantera.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.lantera.pojo.PlaceOrder.Place_Order;
import com.lantera.pojo.RegisterMobileRes.RegisterMobileRes;
import com.lantera.pojo.RestaurantMenuList.RestaurantMenuList;
import com.lantera.pojo.SignInResponse.SignInResponse;
import com.lantera.pojo.addressBookResponse.AddressBookDialog;
import com.lantera.pojo.login_register.LoginOrRegister;
import com.lantera.pojo.paymentOptions.PaymentOptions;
import com.lantera.pojo.restarurantlist.RestaurantList;
import com.lantera.pojo.signupresponse.SignUpResponse;
import com.lantera.pojo.versioncode.VersionCode;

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
     * Posts one restaurant id with both keys, and the reply maps to RestaurantList.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList(@Field("api_key") String apiKey, @Field("hack_api_key") String hackApiKey, @Field("restaurantId") String restaurantId);

    /**
     * Sends the cart as a JSONArray field, which goes out as its JSON text string. It also sends
     * the search address, transaction type, delivery date and time, and voucher code.
     */
    @POST("mobileapp/api4/loadCart")
    @FormUrlEncoded
    Call<LoadCartItems> getCartDetails(@Field("client_token") String clientTocken, @Field("api_key") String apikey, @Field("hack_api_key") String hackaApikey, @Field("merchant_id") String merchantId,
                                       @Field("cart") JSONArray jsonArray, @Field("search_address") String searchAddress, @Field("transaction_type") String transactionType, @Field("delivery_date") String deliveryDate,
                                       @Field("delivery_time") String deliveryTime, @Field("voucher_code") String voucherCode);

    /**
     * This is the only JSON-body endpoint. The converter serialises the request object as the
     * body, and the explicit header marks it as JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("version/get")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode http_req_body_versionCode);

    /**
     * A GET whose client token is URL-encoded into the query, so token abc gives
     * ?client_token=abc.
     */
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token") String clientToken);

    /**
     * Posts the address to the getPaymentOptions path, so the reply is PaymentOptions.
     * save_address goes out as its decimal text, so 1 becomes "1". No hack_api_key is sent here.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(@Field("client_token") String clientToken, @Field("api_key") String api_key, @Field("merchant_id") String merchant_id,
                                        @Field("street") String street, @Field("city") String city, @Field("state") String state,
                                        @Field("contact_phone") String contact_phone, @Field("zipcode") String zipcode, @Field("location_name") String location_name,
                                        @Field("delivery_instruction") String delivery_instruction, @Field("save_address") int save_address, @Field("transaction_type") String transaction_type);

    /**
     * Uses the same cart encoding as getCartDetails and adds the payment list and the voucher
     * amount and type. The JSONArray is the last parameter.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder(@Field("client_token") String client_token, @Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("merchant_id") String merchant_id, @Field("delivery_instruction") String delivery_instruction, @Field("street") String street
    , @Field("contact_phone") String contact_phone, @Field("location_name") String location_name, @Field("delivery_date") String delivery_date, @Field("delivery_time") String delivery_time, @Field("search_address") String search_address,
                                 @Field("transaction_type") String transaction_type, @Field("payment_list") String payment_list, @Field("voucher_code") String voucher_code, @Field("voucher_amount") String voucher_amount, @Field("voucher_type") String voucher_type, @Field("cart") JSONArray cart);

    /**
     * A GET that sends the registration id, device platform, merchant id and client token as query
     * parameters.
     */
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(@Query("registrationId") String registrationId, @Query("device_platform") String device_platform, @Query("merchant_id") String merchant_id,
                                                      @Query("client_token") String client_token);


    /**
     * Posts the search address for a merchant and client token for validation.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("client_token") String client_token, @Field("merchant_id") String merchant_id, @Field("search_address") String search_address);

    /**
     * The email argument goes out under the field name mobile, together with the main merchant id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(@Field("api_key") String apiKey,@Field("main_merchant_id") String main_merchant_id, @Field("hack_api_key") String hackApiKey, @Field("mobile") String email, @Field("password") String password);

    /**
     * Sends the contact phone, first name, email and password with the main merchant id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse(@Field("api_key") String apiKey,@Field("main_merchant_id") String main_merchant_id, @Field("hack_api_key") String hackApiKey, @Field("contact_phone") String contact_phone, @Field("first_name") String first_name, @Field("email_address") String email_address, @Field("password") String password);

    /**
     * Posts the client token and merchant id, and the reply maps to OrderHistory.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("client_token") String client_token, @Field("merchant_id") String merchant_id);

    /**
     * Requests the menu categories of one merchant id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("merchant_id") String merchant_id);

    /**
     * Sends a mobile number under the main merchant id. The reply type ForgotPasswordPojo is
     * shared with setNewPassword.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id") String main_merchant_id, @Field("mobile") String mobile_no );

    /**
     * Checks a code for a client id and mobile number, and returns the same response type as
     * getOtpVerfication.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id") String main_merchant_id,@Field("client_id") String client_id, @Field("code") String code, @Field("mobile") String mobile_no);

    /**
     * Sends the new password tied to a client token, and the reply type matches
     * reqOtpForgotPassword.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("client_token") String client_token,
                                            @Field("password") String password);
    /**
     * Posts the client id, code and mobile number under the main merchant id to the
     * ValidateClient/ path.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id") String main_merchant_id,
                                                    @Field("client_id") String client_id, @Field("code") String code, @Field("mobile") String mobile);

    /**
     * Posts the mobile number with the main merchant id, and the reply maps to LoginOrRegister.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(@Field("api_key") String api_key,@Field("mobile") String mobile,@Field("main_merchant_id") String main_merchant_id ,@Field("hack_api_key") String hack_api_key);

    /**
     * Requests an OTP and sends the number under the field name mobile_no, not the mobile field
     * used by other endpoints.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(@Field("api_key") String api_key,
                                       @Field("hack_api_key") String hack_api_key,
                                       @Field("main_merchant_id") String main_merchant_id,
                                       @Field("mobile_no") String mobile_no);
    /**
     * Sends the validation type, code, client id and name. No main merchant id is sent here.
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
     * Resends the mobile code to a number under the main merchant id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(@Field("api_key") String api_key,
                                             @Field("hack_api_key") String hack_api_key,
                                             @Field("main_merchant_id") String main_merchant_id,
                                             @Field("mobile") String mobile);

}
