/*
 * Declares the app's HTTP endpoints for Retrofit. Each method returns an unstarted Call, which a
 * Retrofit instance turns into a request against its base URL; the caller must execute or enqueue
 * it. Most methods are form-encoded POSTs whose @Field arguments become name=value pairs.
 * getVersionCode sends a JSON body, and two methods are GETs with query parameters. The Retrofit
 * instance's converter maps each response body into the imported pojo type.
 */
package com.talletec.rest_client;

import com.talletec.httpReqBody.HttpReqBodyVersionCode;
import com.talletec.pojo.ForgotPassword.ForgotPasswordPojo;
import com.talletec.pojo.LoadCartItems.LoadCartItems;
import com.talletec.pojo.Map.ValidateAddress;
import com.talletec.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.talletec.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.talletec.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.talletec.pojo.OrderHistory.OrderHistory;
import com.talletec.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.talletec.pojo.PlaceOrder.Place_Order;
import com.talletec.pojo.RegisterMobileRes.RegisterMobileRes;
import com.talletec.pojo.RestaurantMenuList.RestaurantMenuList;
import com.talletec.pojo.SignInResponse.SignInResponse;
import com.talletec.pojo.addressBookResponse.AddressBookDialog;
import com.talletec.pojo.login_register.LoginOrRegister;
import com.talletec.pojo.paymentOptions.PaymentOptions;
import com.talletec.pojo.restarurantlist.RestaurantList;
import com.talletec.pojo.signupresponse.SignUpResponse;
import com.talletec.pojo.versioncode.VersionCode;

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
     * This is the only endpoint with a body object: the header sets Content-Type to JSON, and the
     * converter serialises the HttpReqBodyVersionCode into the body.
     */
    @POST("version/get")
    @Headers("Content-Type: application/json")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode body);
    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList(@Field("api_key") String apiKey,@Field("hack_api_key") String hackApiKey, @Field("restaurantId") String restaurantId);
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(@Field("api_key") String apiKey,@Field("hack_api_key") String hackApiKey, @Field("merchant_id") String merchantId);
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(@Field("api_key") String apiKey, @Field("main_merchant_id") String mainMerchantId, @Field("hack_api_key") String hackApiKey, @Field("mobile") String mobile, @Field("password") String password);
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse(@Field("api_key") String apiKey, @Field("main_merchant_id") String mainMerchantId, @Field("hack_api_key") String hackApiKey, @Field("contact_phone") String contactPhone, @Field("first_name") String firsName, @Field("email_address") String email, @Field("password") String password);
    /**
     * This call has the same form keys and response type as VerifyForgotPasswordCode below; only
     * the path differs.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(@Field("api_key") String apiKey,@Field("hack_api_key") String hack_api_key,@Field("main_merchant_id") String mainMerchantId,@Field("client_id") String clientId,@Field("code") String code,@Field("mobile") String mobile);
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(@Field("api_key") String apiKey,@Field("hack_api_key") String hack_api_key,@Field("main_merchant_id") String mainMerchantId,@Field("client_id") String clientId,@Field("code") String code,@Field("mobile") String mobile);
    /**
     * Because cart is a JSONArray rather than a String, Retrofit converts it to text, by default
     * with toString(), so the whole array is sent as one JSON field; the date and time parameters
     * fill delivery_date and delivery_time.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/loadCart")
    Call<LoadCartItems> getCartDetails(@Field("client_token") String client_token,@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("merchant_id") String merchant_id, @Field("cart") JSONArray cart, @Field("search_address") String search_address,@Field("transaction_type") String tansationType,@Field("delivery_date") String date,@Field("delivery_time") String time,@Field("voucher_code") String voucher_code);
    /**
     * This posts address details to getPaymentOptions and expects PaymentOptions back. It carries
     * api_key but no hack_api_key, save_address is sent as the int's decimal text, and the final
     * parameter named String fills transaction_type.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(@Field("client_token") String client_token,@Field("api_key") String api_key, @Field("merchant_id") String merchant_id, @Field("street") String street, @Field("city") String city, @Field("state") String state, @Field("contact_phone") String contact_phone, @Field("zipcode") String zipcode, @Field("location_name") String location_name, @Field("delivery_instruction") String delivery_instruction, @Field("save_address") int saveaddress,@Field("transaction_type")String String);
    /**
     * This GET puts the client token in the URL query string instead of a form body.
     */
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token") String client_token);
    /**
     * This call sends seventeen form fields, and cart is turned into JSON text as in
     * getCartDetails. Only parameter position links each value to its key, so the compiler cannot
     * catch two String arguments swapped at a call site.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder(@Field("client_token") String client_token, @Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("merchant_id") String merchant_id, @Field("delivery_instruction") String delivery_instruction, @Field("street") String street, @Field("contact_phone") String contact_phone, @Field("location_name") String location_name, @Field("delivery_date") String delivery_date, @Field("delivery_time") String delivery_time, @Field("search_address") String search_address, @Field("transaction_type") String transaction_type, @Field("payment_list") String payment_list, @Field("voucher_code") String voucher_code,@Field("voucher_amount") String voucher_amount,@Field("voucher_type") String voucher_type, @Field("cart") JSONArray cart);
    /**
     * This GET sends four query parameters, including merchant_id and client_token.
     */
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(@Query("registrationId") String registrationId,@Query("device_platform") String devicePlatform,@Query("merchant_id") String merchantId,@Query("client_token") String clientToken);
    /**
     * This call sends the mobile number, not a client token, and shares the ForgotPasswordPojo
     * response type with setNewPassword.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key") String apiKey,@Field("hack_api_key") String hackApiKey,@Field("main_merchant_id") String mainMerchantId,@Field("mobile") String mobile);
    /**
     * The user is identified by client_token, and the endpoint takes a single password field.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(@Field("api_key") String apiKey,@Field("hack_api_key") String hackApiKey,@Field("client_token") String client_token,@Field("password") String password);
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(@Field("api_key") String apiKey,@Field("hack_api_key") String hackApiKey,@Field("client_token") String clientToken,@Field("merchant_id") String merchantId);
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(@Field("api_key") String api_key,@Field("hack_api_key") String hack_api_key,@Field("client_token") String client_token,@Field("merchant_id") String merchant_id,@Field("search_address") String search_address);
    /**
     * The number goes under the key mobile_no, while other endpoints here use mobile or
     * contact_phone.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(@Field("api_key") String apiKey, @Field("hack_api_key") String hackApiKey, @Field("main_merchant_id") String mainMerchantId, @Field("mobile_no") String mobile_no);
    /**
     * Unlike getOtpVerfication, this sends validation_type and name and leaves out mobile and
     * main_merchant_id; the path is sent exactly as written, letter case included.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateCLient/")
    Call<ValidateOtp> validateClient(@Field("api_key") String apiKey,@Field("hack_api_key") String hackApiKey,@Field("validation_type") String validation_type,@Field("code") String code,@Field("client_id") String client_id,@Field("name") String name);
    /**
     * Here mobile is the second parameter and hack_api_key the last, so callers must follow this
     * order rather than that of the other login calls.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(@Field("api_key") String apiKey, @Field("mobile") String mobile,@Field("main_merchant_id") String main_merchant_id,@Field("hack_api_key") String hack_api_key);
    /**
     * This uses the same four form keys as reqOtpForgotPassword and differs only in path and
     * response type.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(@Field("api_key") String apiKey, @Field("hack_api_key") String hackApiKey, @Field("main_merchant_id") String mainMerchantId, @Field("mobile") String mobile);
}
