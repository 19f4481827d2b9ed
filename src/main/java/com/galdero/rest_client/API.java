/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps one request to a
 * relative path and returns a Call typed to the response class that the converter fills. A Call
 * sends nothing until execute() or enqueue() is called, and a given Call can run only once, so a
 * retry needs clone() or a fresh method call. The paths have no leading slash, so Retrofit
 * resolves them against the base URL, which must end in '/'. Form methods post to mobileapp/api4,
 * the two GET methods send query parameters to mobileapp/api2, and version/get posts a JSON body.
 */
package com.galdero.rest_client;

import com.galdero.httpReqBody.HttpReqBodyVersionCode;
import com.galdero.pojo.ForgotPassword.ForgotPasswordPojo;
import com.galdero.pojo.LoadCartItems.LoadCartItems;
import com.galdero.pojo.Map.ValidateAddress;
import com.galdero.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.galdero.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.galdero.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.galdero.pojo.OrderHistory.OrderHistory;
import com.galdero.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.galdero.pojo.PlaceOrder.Place_Order;
import com.galdero.pojo.RegisterMobileRes.RegisterMobileRes;
import com.galdero.pojo.RestaurantMenuList.RestaurantMenuList;
import com.galdero.pojo.SignInResponse.SignInResponse;
import com.galdero.pojo.addressBookResponse.AddressBookDialog;
import com.galdero.pojo.login_register.LoginOrRegister;
import com.galdero.pojo.paymentOptions.PaymentOptions;
import com.galdero.pojo.restarurantlist.RestaurantList;
import com.galdero.pojo.signupresponse.SignUpResponse;
import com.galdero.pojo.versioncode.VersionCode;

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


    //========== API FOR CHECKING VERSION CODE OF APP AND HOME PAGE LAYOUT CODE =========
    @Headers("Content-Type: application/json")
    @POST("version/get")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode body);
    
    //========== API FOR LOGIN OR REGISTER ==============
    @FormUrlEncoded
    @POST("mobileapp/api4/LoginorRegister/")
    Call<LoginOrRegister> getLoginOrReigster(@Field("api_key") String apiKey,
                                             @Field("mobile") String mobileNumber,
                                             @Field("main_merchant_id") String mainMerchantId,
                                             @Field("hack_api_key") String hackapikey);
    
    
    //========== API FOR Signup ==============
    @FormUrlEncoded
    @POST("mobileapp/api4/signup/")
    Call<SignUpResponse> getSignupResponse(@Field("api_key") String apikey,
                                           @Field("main_merchant_id") String mainId,
                                           @Field("hack_api_key") String hackApiKey,
                                           @Field("contact_phone") String contactPhone,
                                           @Field("first_name") String firstName,
                                           @Field("email_address") String emailAddress,
                                           @Field("password") String password);
    
    
    //========== API FOR SIGNIN ==============
    @FormUrlEncoded
    @POST("mobileapp/api4/Login/")
    Call<SignInResponse> getSignInResponse(@Field("api_key") String apiKey,
                                           @Field("main_merchant_id") String mainMerchantId,
                                           @Field("hack_api_key") String hackApiKey,
                                           @Field("mobile") String mobile,
                                           @Field("password") String password);
    
    //========== API FOR OTP VERIFICATION ==============
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateClient/")
    Call<OtpVerificationResponse> getOtpVerfication(@Field("api_key") String apiKey,
                                                    @Field("hack_api_key") String hackApiKey,
                                                    @Field("main_merchant_id") String mainMerchantId,
                                                    @Field("client_id") String clientId,
                                                    @Field("code") String code,
                                                    @Field("mobile") String mobile);
    
    
    //========== API FOR FORGOT PASSWORD REQ FOR OTP ==============
    @FormUrlEncoded
    @POST("mobileapp/api4/ForgotPassword/")
    Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key") String api_key,
                                                  @Field("hack_api_key") String hackKey,
                                                  @Field("main_merchant_id") String does_user_app_exist,
                                                  @Field("mobile") String mobile);
    
    //========== API FOR VERIFY OTP AFTER FORGOT PASSWORD REQ FOR OTP ==============
    @FormUrlEncoded
    @POST("mobileapp/api4/VerifyForgotPasswordCode/")
    Call<OtpVerificationResponse> VerifyForgotPasswordCode(@Field("api_key") String api_key,
                                                           @Field("hack_api_key") String hackKey,
                                                           @Field("main_merchant_id") String does_user_app_exist,
                                                           @Field("client_id") String clientId,
                                                           @Field("code") String code,
                                                           @Field("mobile") String mobile);
    
    
    //========== API FOR SETTING NEW PASSWORD AFTER VERIFY OTP SENT FOR FORGOT PASSWORD ========
    @FormUrlEncoded
    @POST("mobileapp/api4/ResetPassword/")
    Call<ForgotPasswordPojo> setNewPassword(@Field("api_key") String api_key,
                                            @Field("hack_api_key") String hackKey,
                                            @Field("client_token") String clientId,
                                            @Field("password") String pass);

    //========== API FOR FETCHING THE ORDER HISTORY OF USER =======================
    @FormUrlEncoded
    @POST("mobileapp/api4/getOrderHistory")
    Call<OrderHistory> getOrderHistory(@Field("api_key") String apiKey,
                                       @Field("hack_api_key") String hack_api_key,
                                       @Field("client_token") String client_token,
                                       @Field("merchant_id") String merchant_id);

    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateAddress")
    Call<ValidateAddress> validateAddress(@Field("api_key") String apiKey,
                                          @Field("hack_api_key") String hack_api_key,
                                          @Field("client_token") String client_token,
                                          @Field("merchant_id") String merchant_id,
                                          @Field("search_address") String search_address);

    //========== API FOR FETCHING THE CART DETAILS ================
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

    //========== API FOR FETCHING THE DELIVERY ADDRESS DIALOG =============
    @GET("mobileapp/api2/getAddressBookDialog")
    Call<AddressBookDialog> getAddressBook(@Query("client_token")String authToken);

    //========== API FOR CONFIRMING THE ADDRESS AND FETCHING PAYMENT OPTIONS =============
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

    //========== API FOR REGISTERING THE DEVICE ================
    @GET("mobileapp/api2/registerMobile")
    Call<RegisterMobileRes> getRegisterMobileResponse(@Query("registrationId") String registrationId,
                                                      @Query("device_platform") String device_platform,
                                                      @Query("merchant_id") String merchant_id,
                                                      @Query("client_token") String client_token);
    
    /**
     * Posts api_key, hack_api_key, main_merchant_id and mobile_no to SendOtp/. The number goes in
     * a field named mobile_no, whereas getLoginOrReigster, getSignInResponse, reqOtpForgotPassword
     * and resendMobileCode all name it mobile. Any shared code that builds these forms must keep
     * the two names apart. The path is sent exactly as written, trailing slash included, and
     * resolves under the same base URL as the other api4 calls. The reply is parsed into
     * getOtpNewLogin; the same NewLogin package holds the ResendMobileOtp and ValidateOtp types
     * used by the next two methods.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/SendOtp/")
    Call<getOtpNewLogin> getOtp(@Field("api_key") String api_key,
                                       @Field("hack_api_key") String hackKey,
                                       @Field("main_merchant_id") String does_user_app_exist,
                                       @Field("mobile_no") String mobile);
    
    /**
     * Posts api_key, hack_api_key, main_merchant_id and mobile to resendMobileCode/. These are the
     * same four fields that reqOtpForgotPassword sends, so the two differ only in path and
     * response type. They match getOtp except that the number is named mobile here rather than
     * mobile_no. As in getOtp and reqOtpForgotPassword, the Java parameter for main_merchant_id is
     * named does_user_app_exist. OtpVerificationPresenter.resendOtp takes the mobile, apiKey,
     * mainMerchantId and hackApiKey values this call needs, plus a newLoginFlow boolean that has
     * no field here. The reply is parsed into ResendMobileOtp.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/resendMobileCode/")
    Call<ResendMobileOtp> resendMobileCode(@Field("api_key") String api_key,
                                           @Field("hack_api_key") String hackKey,
                                           @Field("main_merchant_id") String does_user_app_exist,
                                           @Field("mobile") String mobile);
    
    /**
     * Posts api_key, hack_api_key, validation_type, code, client_id and name to ValidateCLient/,
     * spelled with a capital L, while getOtpVerfication posts to ValidateClient/. Retrofit uses
     * each path string exactly as written, so changing the letter case changes the URL requested.
     * Unlike getOtpVerfication, this call sends no main_merchant_id or mobile and adds
     * validation_type and name. A null client_id or name is dropped from the body rather than sent
     * blank, so the request then carries fewer fields. The reply is parsed into ValidateOtp from
     * the NewLogin package.
     */
    @FormUrlEncoded
    @POST("mobileapp/api4/ValidateCLient/")
    Call<ValidateOtp> validateClient(@Field("api_key") String api_key,
                                    @Field("hack_api_key") String hackKey,
                                     @Field("validation_type") String validation_type,
                                     @Field("code") String code,
                                     @Field("client_id") String client_id,
                                     @Field("name") String name);
    
    
    
    //========== FindRestaurant API ==============
    @FormUrlEncoded
    @POST("mobileapp/api4/restaurantById")
    Call<RestaurantList> getRestaurantList(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key
            , @Field("restaurantId") String restaurantId);

    //========== RestaurantMenu ==============
    @FormUrlEncoded
    @POST("mobileapp/api4/menuCategory")
    Call<RestaurantMenuList> getRestaurantMenu(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key
            , @Field("merchant_id") String merchantId);



    //========== API FOR PLACE ORDER ================================
    @FormUrlEncoded
    @POST("mobileapp/api4/placeOrder")
    Call<Place_Order> placeOrder(@Field("client_token") String client_token,
                                         @Field("api_key") String api_key,
                                         @Field("hack_api_key") String hackApiKey,
                                         @Field("merchant_id") String merchantId,
                                         @Field("delivery_instruction") String address_instructions,
                                         @Field("street") String address_street,
                                         @Field("contact_phone") String address_contact_phone,
                                         @Field("location_name") String address_location_name,
                                         @Field("delivery_date") String delivery_date,
                                         @Field("delivery_time") String delivery_time,
                                         @Field("search_address") String search_address,
                                         @Field("transaction_type") String transaction_type,
                                         @Field("payment_list") String payment_list,
                                         @Field("voucher_code")String voucherCode,
                                         @Field("voucher_amount")String voucherAmount,
                                         @Field("voucher_type")String voucherType,
                                         @Field("cart")JSONArray cartList
    );


}
