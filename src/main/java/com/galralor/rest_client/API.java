/*
 * Declares the app's HTTP endpoints for Retrofit to implement, with each method mapping one server
 * path to typed parameters and a response class. Most are form-encoded POSTs that send api_key and
 * hack_api_key alongside the request data, two are GETs with query parameters, and the version
 * check posts a JSON body. A method only builds a Call, and no request goes out until the caller
 * runs execute() or enqueue() on it; a Call runs once, and clone() is needed to repeat it.
 * Responses are turned into the declared classes by the converter the Retrofit instance was built
 * with.
 */
package com.galralor.rest_client;

import com.galralor.httpReqBody.HttpReqBodyVersionCode;
import com.galralor.pojo.ForgotPassword.ForgotPasswordPojo;
import com.galralor.pojo.LoadCartItems.LoadCartItems;
import com.galralor.pojo.Map.ValidateAddress;
import com.galralor.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.galralor.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.galralor.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.galralor.pojo.OrderHistory.OrderHistory;
import com.galralor.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.galralor.pojo.PlaceOrder.Place_Order;
import com.galralor.pojo.RegisterMobileRes.RegisterMobileRes;
import com.galralor.pojo.RestaurantMenuList.RestaurantMenuList;
import com.galralor.pojo.SignInResponse.SignInResponse;
import com.galralor.pojo.addressBookResponse.AddressBookDialog;
import com.galralor.pojo.login_register.LoginOrRegister;
import com.galralor.pojo.paymentOptions.PaymentOptions;
import com.galralor.pojo.restarurantlist.RestaurantList;
import com.galralor.pojo.signupresponse.SignUpResponse;
import com.galralor.pojo.versioncode.VersionCode;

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
     * Posts the code together with validation_type and name; unlike getOtpVerfication below, it
     * sends no main_merchant_id or mobile, and its path is written ValidateCLient/ with that
     * letter case.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateCLient/")
    Call<ValidateOtp> validateClient(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("validation_type") String validation_type,
            @Field("code") String Code,
            @Field("client_id") String client_id,
            @Field("name") String name
    );


    /**
     * Sends the mobile number with the main merchant id and both keys; here hack_api_key comes
     * last, while getSignInResponse puts it before mobile, and since all parameters are Strings a
     * swapped order still compiles.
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
     * Posts mobile and password as form fields; every parameter is a String, so passing them in
     * the wrong order compiles and sends the values under the wrong keys.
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
     * The server keys differ from the Java-side wording: the phone goes as contact_phone and the
     * name as first_name.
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
     * Fetches restaurant data by id under the camel-case key restaurantId, unlike the snake-case
     * merchant_id used by the other calls.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("restaurantId") String restaurantId

    );


    /**
     * Sends only the two keys and merchant_id, while validateAddress, getOrderHistory and
     * getCartDetails that follow also add client_token.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("merchant_id") String merchant_id
    );
    //Location Address
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("client_token") String client_token,
            @Field("merchant_id") String merchant_id,
            @Field("search_address") String search_address
    );

    //Order History
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("client_token") String client_token,
            @Field("merchant_id") String merchant_id
    );

    //Load Cart Items
    @FormUrlEncoded
    @POST("mobileapp/api4/loadCart")
    Call<LoadCartItems> getCartDetails(
            @Field("client_token") String client_token,
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("merchant_id") String merchant_id,
            @Field("cart") JSONArray cart,
            @Field("search_address") String search_address,
            @Field("transaction_type") String transaction_type,
            @Field("delivery_date") String delivery_date,
            @Field("delivery_time") String delivery_time,
            @Field("voucher_code") String voucher_code
    );




    //Register Mobile
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(
            @Query("registrationId") String tokenId,
            @Query("device_platform") String devicePlatform,
            @Query("merchant_id") String merchantID,
            @Query("client_token") String clientToken
    );

    /**
     * Like getRegisterMobileResponse above, this is a GET on the api2 path that sends no api_key
     * or hack_api_key, only query parameters, which Retrofit URL-encodes into the query string.
     */
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(
            @Query("client_token") String clientToken
    );



    //Place Order
    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder(
            @Field("client_token") String client_token,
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
            @Field("cart") JSONArray cart
    );

    //Confirm Address
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(
            @Field("client_token") String client_token,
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
     * Requests an OTP under the key mobile_no, which differs from the plain mobile key used by
     * resendMobileCode and reqOtpForgotPassword.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("mobile_no") String mobile_no
    );

    /**
     * Sends client_id, code and mobile with the merchant id; VerifyForgotPasswordCode posts the
     * same field set to another path and returns the same response class.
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
     * Resends the code for a mobile number, sending only the mobile and merchant id besides the
     * keys, with no client_id.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("mobile") String mobile
    );

    /**
     * This is the only call with a JSON body: the request object is serialized by the Retrofit
     * converter, and the header sets its Content-Type to application/json.
     */
    @Headers("Content-Type: application/json")
    @POST("version/get")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode httpReqBodyVersionCode);



    /***********************Forgot PassWord*****************************/
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("mobile") String mobile
    );

    /**
     * Checks a forgot-password code; its response class OtpVerificationResponse is shared with
     * getOtpVerfication, so a change to that class affects both flows.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("main_merchant_id") String main_merchant_id,
            @Field("client_id") String client_id,
            @Field("code") String code,
            @Field("mobile") String mobile
    );

    /**
     * The Java parameter is named client_id, but the value is posted under the key client_token;
     * the response reuses ForgotPasswordPojo from reqOtpForgotPassword.
     */
    @FormUrlEncoded /**********************Set New Password *****************************/
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(
            @Field("api_key") String api_key,
            @Field("hack_api_key") String hack_api_key,
            @Field("client_token") String client_id,
            @Field("password") String password
    );



}
