/*
 * Declares the Retrofit service contract for the app's backend: each method maps to one HTTP
 * endpoint and returns a Call whose reply is converted into the named response type. Only
 * getVersionCode sends a JSON request body; the api4 methods post form-encoded fields, and the two
 * api2 methods use GET with query parameters. Every api4 call except confirmAddress sends both
 * api_key and hack_api_key. Calling a method sends nothing; the request goes out only when the
 * returned Call is executed or enqueued, and each Call can run once.
 */
package com.ixvolin.rest_client;

import com.ixvolin.httpReqBody.HttpReqBodyVersionCode;
import com.ixvolin.pojo.ForgotPassword.ForgotPasswordPojo;
import com.ixvolin.pojo.LoadCartItems.LoadCartItems;
import com.ixvolin.pojo.Map.ValidateAddress;
import com.ixvolin.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.ixvolin.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.ixvolin.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.ixvolin.pojo.OrderHistory.OrderHistory;
import com.ixvolin.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.ixvolin.pojo.PlaceOrder.Place_Order;
import com.ixvolin.pojo.RegisterMobileRes.RegisterMobileRes;
import com.ixvolin.pojo.RestaurantMenuList.RestaurantMenuList;
import com.ixvolin.pojo.SignInResponse.SignInResponse;
import com.ixvolin.pojo.addressBookResponse.AddressBookDialog;
import com.ixvolin.pojo.login_register.LoginOrRegister;
import com.ixvolin.pojo.paymentOptions.PaymentOptions;
import com.ixvolin.pojo.restarurantlist.RestaurantList;
import com.ixvolin.pojo.signupresponse.SignUpResponse;
import com.ixvolin.pojo.versioncode.VersionCode;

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
     * The Headers annotation fixes the content type to JSON, and the single Body object is
     * serialized by the converter the Retrofit instance was built with; that object is the only
     * data this request carries.
     */
    @Headers("Content-Type: application/json")
    @POST("version/get")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode httpReqBodyVersionCode);

    /**
     * Sends three form fields, with the id under the camel-cased key restaurantId rather than a
     * snake_case key, so that exact spelling must match what the endpoint reads.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList( @Field("api_key") String api_key, @Field("hack_api_key")String hack_key,
                                           @Field("restaurantId")String restaurantId);

    /**
     * Loads menu categories for one merchant; the Java parameter merchantId is sent under the key
     * merchant_id, which is the name the server sees.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(@Field("api_key") String api_key, @Field("hack_api_key")String hack_key,
                                               @Field("merchant_id")String merchantId);

    /**
     * Posts the mobile number with main_merchant_id; hack_api_key comes last here, unlike the
     * calls above, which is harmless because form fields are matched by key, not position.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(@Field("api_key") String api_key, @Field("mobile")String mobile,
                                               @Field("main_merchant_id")String main_merchant_id, @Field("hack_api_key")String hack_api_key);

    /**
     * Requests a one-time code with the number under mobile_no, while resendMobileCode just below
     * sends it under mobile, so the two methods cannot be swapped without changing which key the
     * server gets.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(@Field("api_key") String api_key, @Field("hack_api_key")String hack_api_key,
                                             @Field("main_merchant_id")String main_merchant_id, @Field("mobile_no")String mobile_no);
    /**
     * Takes the same four values as getOtp but sends the number under mobile, and reads the reply
     * as ResendMobileOtp.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(@Field("api_key") String api_key, @Field("hack_api_key")String hack_api_key,
                                         @Field("main_merchant_id")String main_merchant_id, @Field("mobile")String mobile);

    /**
     * Posts six fields, including the entered code and client_id, and reads the reply as
     * OtpVerificationResponse. VerifyForgotPasswordCode below sends the same six keys to a
     * different endpoint and reuses this response type.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(@Field("api_key") String apiKey, @Field("hack_api_key")String hack_api_key,
                                                    @Field("main_merchant_id")String main_merchant_id, @Field("client_id")String client_id,
                                                    @Field("code")String otp_code, @Field("mobile")String mobile);

    /**
     * Sends validation_type and name where the method above sends main_merchant_id and mobile, and
     * reads the reply as ValidateOtp; the path is requested exactly as written, letter case
     * included.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateCLient/")
    Call<ValidateOtp> validateClient(@Field("api_key") String api_key, @Field("hack_api_key")String hack_api_key,
                                     @Field("validation_type")String validation_type, @Field("code")String code,
                                     @Field("client_id")String client_id, @Field("name")String name);


    //---------- LOGIN ---------------//

    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(@Field("api_key") String apiKey, @Field("main_merchant_id")String main_merchant_id,
                                           @Field("hack_api_key")String hack_api_key, @Field("mobile")String mobile,
                                           @Field("password")String password);

    /**
     * Sends the phone under contact_phone, whereas the Login method above sends it under mobile;
     * both send the password as a form field alongside main_merchant_id. ForgotPassword and
     * ResetPassword below share ForgotPasswordPojo as their reply type, and ResetPassword sends
     * only client_token and password, with no confirmation field.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse(@Field("api_key") String apiKey, @Field("main_merchant_id")String main_merchant_id,
                                           @Field("hack_api_key")String hack_api_key, @Field("contact_phone")String contact_phone,
                                           @Field("first_name")String first_name, @Field("email_address")String email_address,
                                           @Field("password")String password);


    //------- Forgot password ---------//

    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key") String apiKey, @Field("hack_api_key")String hackApiKey,
                                                  @Field("main_merchant_id")String main_merchant_id, @Field("mobile")String mobile_no);

    //------------ VERIFY FORGOT PASSWORD CODE-----------------//

    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(@Field("api_key") String api_key,
                                          @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id")String main_merchant_id,
                                          @Field("client_id") String client_id, @Field("code") String code, @Field("mobile") String mobile_no);

    //------------- SET NEW PASSWORD----------//
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(@Field("api_key") String api_key,
                                           @Field("hack_api_key") String hack_api_key, @Field("client_token")String client_token,
                                           @Field("password") String password);

    //----------------- ADDRESS BOOK DIALOG---------------//
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token") String clientId);

    //--------------- LOAD CART--------------------//
    @FormUrlEncoded
    @POST("mobileapp/api4/loadCart")
    Call<LoadCartItems> getCartDetails(@Field("client_token") String client_token, @Field("api_key")String apiKey,
                                       @Field("hack_api_key") String hack_api_key, @Field("merchant_id")String merchant_id,
                                       @Field("cart")JSONArray array, @Field("search_address")String search_address,
                                       @Field("transaction_type")String transaction_type, @Field("delivery_date")String delivery_date,
                                       @Field("delivery_time") String delivery_time, @Field("voucher_code")String voucher_code);

    //---------- Place ORDER and Payment Options --------------//

    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder(@Field("client_token") String client_token, @Field("api_key")String apiKey,
                                 @Field("hack_api_key") String hack_api_key, @Field("merchant_id")String merchant_id,
                                 @Field("delivery_instruction")String delivery_instruction, @Field("street")String street,
                                 @Field("contact_phone")String contact_phone, @Field("location_name")String location_name,
                                 @Field("delivery_date")String delivery_date, @Field("delivery_time")String delivery_time,
                                 @Field("search_address")String search_address, @Field("transaction_type")String transaction_type,
                                 @Field("payment_list")String payment_list, @Field("voucher_code")String voucher_code,
                                 @Field("voucher_amount")String voucher_amount, @Field("voucher_type")String voucher_type,
                                 @Field("cart") JSONArray jsonArray);
    /**
     * Posts the delivery address to getPaymentOptions and reads the reply as PaymentOptions; it
     * sends no hack_api_key. save_address is an int sent as its decimal text, so 1 becomes "1".
     * The loadCart and placeOrder calls above pass the cart as a JSONArray field, which Retrofit's
     * default string conversion sends as the array's JSON text in a single form value.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(@Field("client_token") String client_token, @Field("api_key")String apiKey,
                                        @Field("merchant_id")String merchant_id, @Field("street")String street,
                                        @Field("city")String city, @Field("state")String state,
                                        @Field("contact_phone")String contact_phone, @Field("zipcode")String zipcode,
                                        @Field("location_name") String location_name, @Field("delivery_instruction")String delivery_instruction,
                                        @Field("save_address") int save_address, @Field("transaction_type")String transaction_type);

    //-------------- Validate Address -----------------------//
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(@Field("api_key") String api_key,
                                          @Field("hack_api_key") String hack_api_key, @Field("client_token")String client_token,
                                          @Field("merchant_id") String merchant_id, @Field("search_address") String search_address);

    //------------ Order Histiry----------//

    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(@Field("api_key")String apiKey, @Field("hack_api_key")String hack_api_key,
                                       @Field("client_token")String client_token, @Field("merchant_id")String merchant_id);



    /**
     * Plain GET whose four values go into the query string; the first parameter, named message, is
     * sent as registrationId. Like getAddressBook, it uses the api2 path and sends no api_key,
     * while validateAddress and getOrderHistory above follow the api4 form style with merchant_id
     * and client_token.
     */
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(@Query("registrationId") String message,
                                                      @Query("device_platform") String platform,
                                                      @Query("merchant_id") String merchantId,
                                                      @Query("client_token") String clientToken);

}
