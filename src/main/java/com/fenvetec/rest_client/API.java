/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each path resolves against the
 * Retrofit base URL, and each method returns a Call that sends nothing until execute or enqueue
 * runs it. Most calls post form fields named by their @Field strings, so only those strings, not
 * the Java parameter names, reach the server. getVersionCode sends a JSON body. getAddressBook and
 * getRegisterMobileResponse use GET query strings.
 */
package com.fenvetec.rest_client;

import com.fenvetec.httpReqBody.HttpReqBodyVersionCode;
import com.fenvetec.pojo.ForgotPassword.ForgotPasswordPojo;
import com.fenvetec.pojo.LoadCartItems.LoadCartItems;
import com.fenvetec.pojo.Map.ValidateAddress;
import com.fenvetec.pojo.NewLogin.GetOtp.getOtpNewLogin;
import com.fenvetec.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.fenvetec.pojo.NewLogin.ValidateOtp.ValidateOtp;
import com.fenvetec.pojo.OrderHistory.OrderHistory;
import com.fenvetec.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.fenvetec.pojo.PlaceOrder.Place_Order;
import com.fenvetec.pojo.RegisterMobileRes.RegisterMobileRes;
import com.fenvetec.pojo.RestaurantMenuList.RestaurantMenuList;
import com.fenvetec.pojo.SignInResponse.SignInResponse;
import com.fenvetec.pojo.addressBookResponse.AddressBookDialog;
import com.fenvetec.pojo.login_register.LoginOrRegister;
import com.fenvetec.pojo.paymentOptions.PaymentOptions;
import com.fenvetec.pojo.restarurantlist.RestaurantList;
import com.fenvetec.pojo.signupresponse.SignUpResponse;
import com.fenvetec.pojo.versioncode.VersionCode;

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
	 * The header is fixed here, and the body object is serialized by the configured converter
	 * instead of being sent as form fields.
	 */
	@Headers("Content-Type: application/json")
	@POST("version/get")
	Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode body);

	/**
	 * The Java parameter Password still goes out as the lowercase field password.
	 */
	@FormUrlEncoded
	@POST("mobileapp/api4/Login/")
	Call<SignInResponse> getSignInResponse(@Field("api_key") String api_key, @Field("main_merchant_id") String main_merchant_id, @Field("hack_api_key") String hack_api_key,@Field("mobile") String mobile, @Field("password") String Password);

	/**
	 * The server names contact_phone and email_address differ from the Java parameter names, so
	 * edit the annotations, not the parameters.
	 */
	@FormUrlEncoded
	@POST("mobileapp/api4/signup/")
	Call<SignUpResponse> getSignupResponse(@Field("api_key") String api_key, @Field("main_merchant_id") String main_merchant_id, @Field("hack_api_key") String hack_api_key,@Field("contact_phone") String contact_phone,@Field("first_name") String first_name, @Field("email_address") String email_address, @Field("password") String Password);

	/**
	 * Categories are requested per merchant_id, and unlike sign-in, no main_merchant_id is sent.
	 */
	@FormUrlEncoded
	@POST("mobileapp/api4/menuCategory")
	Call<RestaurantMenuList> getRestaurantMenu(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("merchant_id") String merchant_id);

	/**
	 * The field restaurantId is camel case, unlike the underscore names elsewhere, and goes out
	 * exactly as written.
	 */
	@FormUrlEncoded
	@POST("mobileapp/api4/restaurantById")
	Call<RestaurantList> getRestaurantList(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("restaurantId") String restaurantId);

	/**
	 * Retrofit leaves a query parameter out entirely when its value is null.
	 */
	@GET("mobileapp/api2/getAddressBookDialog")
	Call<AddressBookDialog> getAddressBook(@Query("client_token") String client_token);

	/**
	 * The reply is parsed as OtpVerificationResponse, the same type VerifyForgotPasswordCode
	 * returns.
	 */
	@FormUrlEncoded
	@POST("mobileapp/api4/ValidateClient/")
	Call<OtpVerificationResponse> getOtpVerfication(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id") String main_merchant_id, @Field("client_id") String client_id, @Field("code") String code, @Field("mobile") String mobile);

	/**
	 * Sends the same six fields as getOtpVerfication to a different path, so both can share
	 * response handling.
	 */
	@FormUrlEncoded
	@POST("mobileapp/api4/VerifyForgotPasswordCode/")
	Call<OtpVerificationResponse> VerifyForgotPasswordCode(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id") String main_merchant_id, @Field("client_id") String client_id, @Field("code") String code, @Field("mobile") String mobile);

	@FormUrlEncoded
	@POST("mobileapp/api4/ForgotPassword/")
	Call<ForgotPasswordPojo> reqOtpForgotPassword(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id") String main_merchant_id, @Field("mobile") String mobile);

	/**
	 * Sends sixteen string fields plus the cart. Because a JSONArray is not a String, Retrofit's
	 * string conversion, toString by default, makes it one form value holding the array's JSON
	 * text. Any null field is omitted.
	 */
	@FormUrlEncoded
	@POST("mobileapp/api4/placeOrder")
	Call<Place_Order> placeOrder(@Field("client_token") String client_token, @Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("merchant_id") String merchant_id, @Field("delivery_instruction") String delivery_instruction, @Field("street") String street, @Field("contact_phone") String contact_phone, @Field("location_name") String location_name, @Field("delivery_date") String delivery_date, @Field("delivery_time") String delivery_time, @Field("search_address") String search_address, @Field("transaction_type") String transaction_type, @Field("payment_list") String payment_list, @Field("voucher_code") String voucher_code, @Field("voucher_amount") String voucher_amount, @Field("voucher_type") String voucher_type, @Field("cart")JSONArray cart);

	/**
	 * Encodes the cart the same way placeOrder does. The parameter named deals goes out as
	 * voucher_code.
	 */
	@FormUrlEncoded
	@POST("mobileapp/api4/loadCart")
	Call<LoadCartItems> getCartDetails(@Field("client_token") String client_token, @Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("merchant_id")String merchant_id, @Field("cart") JSONArray cartArray, @Field("search_address") String search_address, @Field("transaction_type") String transaction_type, @Field("delivery_date") String delivery_date, @Field("delivery_time") String delivery_time, @Field("voucher_code")String deals);

	/**
	 * Sends the number as mobile, while the SendOtp call below sends it as mobile_no.
	 */
	@FormUrlEncoded
	@POST("mobileapp/api4/LoginorRegister/")
	Call<LoginOrRegister> getLoginOrReigster(@Field("api_key") String api_key, @Field("mobile") String mobile, @Field("main_merchant_id") String main_merchant_id, @Field("hack_api_key") String hack_api_key);

	//NewLoginFlow

	@FormUrlEncoded
	@POST("mobileapp/api4/SendOtp/")
	Call<getOtpNewLogin> getOtp(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id") String main_merchant_id, @Field("mobile_no") String mobile_no);

	/**
	 * The path is spelled ValidateCLient/, which differs in case from getOtpVerfication's path. It
	 * sends validation_type and name in place of mobile.
	 */
	@FormUrlEncoded
	@POST("mobileapp/api4/ValidateCLient/")
	Call<ValidateOtp> validateClient(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("validation_type") String validation_type, @Field("code") String code, @Field("client_id") String client_id, @Field("name") String name);

	/**
	 * Uses the same four fields as reqOtpForgotPassword, differing only in path and reply type.
	 */
	@FormUrlEncoded
	@POST("mobileapp/api4/resendMobileCode/")
	Call<ResendMobileOtp> resendMobileCode(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("main_merchant_id") String main_merchant_id, @Field("mobile") String mobile);

	/**
	 * Sends the password once. ResetPasswordPresenter's confirmPassword has no field here, so any
	 * match check must happen before this call.
	 */
	@FormUrlEncoded
	@POST("mobileapp/api4/ResetPassword/")
	Call<ForgotPasswordPojo> setNewPassword(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("client_token") String client_token, @Field("password") String password);

	@FormUrlEncoded
	@POST("mobileapp/api4/ValidateAddress")
	Call<ValidateAddress> validateAddress(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("client_token") String client_token, @Field("merchant_id") String merchant_id, @Field("search_address") String search_address);

	/**
	 * Despite the getPaymentOptions path, this takes the address confirmation inputs. apartment_no
	 * is sent as state, postal_code as zipcode, and save_address as the int's decimal text. No
	 * hack_api_key is sent.
	 */
	@FormUrlEncoded
	@POST("mobileapp/api4/getPaymentOptions")
	Call<PaymentOptions> confirmAddress(@Field("client_token") String client_token, @Field("api_key") String api_key, @Field("merchant_id") String merchant_id, @Field("street")String street, @Field("city")String city, @Field("state") String apartment_no, @Field("contact_phone") String contact_phone, @Field("zipcode") String postal_code, @Field("location_name") String location_name, @Field("delivery_instruction") String delivery_instruction, @Field("save_address") int save_address, @Field("transaction_type") String transaction_type);

	@FormUrlEncoded
	@POST("mobileapp/api4/getOrderHistory")
	Call<OrderHistory> getOrderHistory(@Field("api_key") String api_key, @Field("hack_api_key") String hack_api_key, @Field("client_token") String client_token, @Field("merchant_id") String merchant_id);

	/**
	 * Any null argument is dropped from the query string instead of being sent empty.
	 */
	@GET("mobileapp/api2/registerMobile")
	Call<RegisterMobileRes> getRegisterMobileResponse(@Query("registrationId") String registrationId, @Query("device_platform") String device_platform, @Query("merchant_id") String merchant_id, @Query("client_token") String client_token);

}
