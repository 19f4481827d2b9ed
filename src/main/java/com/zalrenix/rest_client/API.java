/*
 * Declares the Retrofit endpoints the app calls: version lookup, registration, login and signup,
 * OTP steps, restaurant and menu lookups, cart, address, payment options, order placement and
 * history. Each method returns an unexecuted Call, so nothing is sent until the caller runs
 * execute() or enqueue(). A Call can run only once; clone() gives a fresh one. Paths are relative
 * and are appended to the Retrofit base URL, which must end in a slash. Two endpoints use query
 * strings, one sends a body object, and the rest send form-encoded fields.
 */
package com.zalrenix.rest_client;

import com.zalrenix.httpReqBody.HttpReqBodyVersionCode;
import com.zalrenix.pojo.ForgotPassword.ForgotPasswordPojo;
import com.zalrenix.pojo.LoadCartItems.LoadCartItems;
import com.zalrenix.pojo.Map.ValidateAddress;
import com.zalrenix.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.zalrenix.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.zalrenix.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.zalrenix.pojo.OrderHistory.OrderHistory;
import com.zalrenix.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.zalrenix.pojo.PlaceOrder.Place_Order;
import com.zalrenix.pojo.RegisterMobileRes.RegisterMobileRes;
import com.zalrenix.pojo.RestaurantMenuList.RestaurantMenuList;
import com.zalrenix.pojo.SignInResponse.SignInResponse;
import com.zalrenix.pojo.addressBookResponse.AddressBookDialog;
import com.zalrenix.pojo.login_register.LoginOrRegister;
import com.zalrenix.pojo.paymentOptions.PaymentOptions;
import com.zalrenix.pojo.restarurantlist.RestaurantList;
import com.zalrenix.pojo.signupresponse.SignUpResponse;
import com.zalrenix.pojo.versioncode.VersionCode;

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
 * Retrofit builds this interface's implementation at runtime through Retrofit.create, so the
 * methods have no bodies and all request details come from the annotations.
 */
public interface API {

    /**
     * The body object is serialized by the converter factory installed on the Retrofit instance,
     * and Retrofit throws IllegalArgumentException if it is null.
     */
    @Headers({"Content-Type: application/json"})
    @POST("version/get")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode  httpReqBodyVersionCode);

    /**
     * A GET with query parameters. Retrofit drops any query whose value is null, so a missing
     * token or id is left out of the URL rather than sent empty.
     */
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(@Query("registrationId") String registrationId, @Query("device_platform") String device_platform, @Query("merchant_id") String merchext_id, @Query("client_token") String client_token);

    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList(@Field("api_key") String apikey, @Field("hack_api_key") String hack_api_key, @Field("restaurantId") String restaurantId);

    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token") String token);

    /**
     * The mobile and password form values come from the login_id and login_pass parameters.
     * Arguments bind by position in the parameter list, not by field name.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(@Field("api_key") String apikey, @Field("main_merchant_id") String main_merchant_id, @Field("hack_api_key") String hack_api_key, @Field("mobile") String login_id, @Field("password") String login_pass);

    /**
     * Seven positional strings: contact_phone takes login_id and email_address takes emailIdPhone,
     * so callers must pass them in parameter order.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse(@Field("api_key") String apikey, @Field("main_merchant_id") String main_merchant_id, @Field("hack_api_key") String hack_api_key, @Field("contact_phone") String login_id, @Field("first_name") String fullname, @Field("email_address") String emailIdPhone, @Field("password") String login_pass);

    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(@Field("api_key") String apikey, @Field("hack_api_key") String hack_api_key, @Field("merchant_id") String merchant_id);

    /**
     * The mobile value comes from phone and main_merchant_id from merchant_id. The order differs
     * from getSignInResponse, where hack_api_key comes before mobile.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(@Field("api_key") String apikey, @Field("mobile") String phone, @Field("main_merchant_id") String merchant_id, @Field("hack_api_key") String hack_api_key);

    /**
     * The cart JSONArray is sent as one form value built by Retrofit's string converter, which
     * falls back to toString(), so the server receives the array's JSON text.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/loadCart")
    Call<LoadCartItems> getCartDetails(@Field("client_token") String client_token, @Field("api_key") String apikey, @Field("hack_api_key") String hack_api_key, @Field("merchant_id") String merchant_id, @Field("cart") JSONArray cart, @Field("search_address") String userAddress, @Field("transaction_type") String transactionType, @Field("delivery_date") String delivery_date, @Field("delivery_time") String delivery_time, @Field("voucher_code") String voucher_code);

    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(@Field("api_key") String apiKey, @Field("hack_api_key") String hack_api_key, @Field("client_token") String clienttoken, @Field("merchant_id") String merchantid);

    /**
     * The main_merchant_id field carries the restaurantId argument, and mobile carries
     * phoneMobile.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key") String apiKey, @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id") String restaurantId, @Field("mobile") String phoneMobile);

    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(@Field("api_key") String apiKey, @Field("hack_api_key") String hack_api_key, @Field("client_token") String newPassword, @Field("password") String confirmPassword);

    /**
     * Unlike most form calls here, this one sends no hack_api_key. save_address is a primitive
     * int, so it is always present and sent as decimal text; for example, 1 becomes "1".
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/getPaymentOptions")
    Call<PaymentOptions> confirmAddress(@Field("client_token") String client_token, @Field("api_key") String api_key, @Field("merchant_id") String restaurantId, @Field("street") String address, @Field("city") String city, @Field("state") String state, @Field("contact_phone") String contact_phone, @Field("zipcode") String zip_postalcode, @Field("location_name") String location_name, @Field("delivery_instruction") String delivery_instruction, @Field("save_address") int save_address, @Field("transaction_type") String transaction_type);

    /**
     * Seventeen positional arguments map to form fields in declared order. The voucher values go
     * as strings, and cart is sent as the JSONArray's text, as in getCartDetails.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder(@Field("client_token") String client_token, @Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("merchant_id") String merchant_id,
                                 @Field("delivery_instruction") String delivery_instruction, @Field("street") String street, @Field("contact_phone") String contact_phone,
                                 @Field("location_name") String location_name, @Field("delivery_date") String delivery_date, @Field("delivery_time") String delivery_time, @Field("search_address") String search_address,
                                 @Field("transaction_type") String transaction_type, @Field("payment_list") String payment_list, @Field("voucher_code") String voucher_code, @Field("voucher_amount") String voucher_amount, @Field("voucher_type") String voucher_type,
                                 @Field("cart") JSONArray cart);

    /**
     * Five string fields; any null one is left out of the form body.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("client_token") String client_token,
                                          @Field("merchant_id") String merchant_id, @Field("search_address") String search_address);

    /**
     * OTP VERIFY API
     **/

    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(@Field("api_key") String apikey, @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id") String main_merchant_id, @Field("client_id") String user_id, @Field("code") String otp, @Field("mobile") String mobile);

    /**
     * Takes the same six form fields and returns the same response type as the OTP verify call
     * above; only the path differs.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(@Field("api_key") String apikey, @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id") String main_merchant_id, @Field("client_id") String user_id, @Field("code") String otp, @Field("mobile") String mobile);

    /**
     * NEW LOGIN FLOW
     **/

    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(@Field("api_key") String apikey, @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id") String main_merchant_id, @Field("mobile_no") String mobile_no);

    /**
     * Sends the same three key fields as getOtp, but the number goes under mobile rather than
     * mobile_no.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(@Field("api_key") String apikey, @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id") String main_merchant_id, @Field("mobile") String mobile_no);

    /**
     * The path is sent exactly as written, letter case included. The fields are validation_type,
     * code, client_id and name, and any null value is left out of the body.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateCLient/")
    Call<ValidateOtp> validateClient(@Field("api_key") String apikey, @Field("hack_api_key") String hack_api_key, @Field("validation_type") String validation_type, @Field("code") String code, @Field("client_id") String client_id, @Field("name") String name);


}
