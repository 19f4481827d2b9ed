/*
 * Loads the cart summary and places orders for the final cart screen, both through asynchronous
 * Retrofit calls. Stored preferences and static Constants supply the token, merchant, delivery
 * type, time and map address. The constructor supplies the cart as a JSON array and the voucher
 * text. Results go to FinalCartItemsView: successFetch for cart details and isOrderPlaced for
 * orders.
 */
package com.galralor.model;

import android.content.Context;
import android.util.Log;

import com.galralor.pojo.LoadCartItems.LoadCartItems;
import com.galralor.pojo.PlaceOrder.Place_Order;
import com.galralor.presenter.FinalCartItemsPresenter;
import com.galralor.rest_client.RestClient;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.FinalCartItemsView;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalCartItemsPresenterImpl implements FinalCartItemsPresenter {

    private FinalCartItemsView finalCartItemsView;
    Context mCtx;
    PreferenceStorage preferenceStorage;
    JSONArray cartItemsInJsonArray;
    String voucherText;

    /**
     * The cart array and voucher given here are used only by getCartDetails. placeOrder takes its
     * own cart array as a parameter.
     */
    public FinalCartItemsPresenterImpl(FinalCartItemsView finalCartItemsView, Context mCtx, JSONArray cartItemsInJsonArray, String voucherText) {
        this.finalCartItemsView = finalCartItemsView;
        this.mCtx = mCtx;
        preferenceStorage = new PreferenceStorage(mCtx);
        this.cartItemsInJsonArray = cartItemsInJsonArray;
        this.voucherText = voucherText;
    }

    @Override
    public void getCartDetails() {

        // The token, merchant, delivery type and delivery time are read from preferences on every
        // call. Constants.mapAddress and Constants.yyyyMMDD are read at call time, so they must be
        // set before this runs.
        Call<LoadCartItems> call = RestClient.getApiClient(Constants.baseUrl).getCartDetails(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                Constants.API_KEY,
                Constants.Hack_api_key,
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                cartItemsInJsonArray,
                Constants.mapAddress,
                preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE),
                Constants.yyyyMMDD,
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME),
                voucherText);

        call.enqueue(new Callback<LoadCartItems>() {
            @Override
            public void onResponse(Call<LoadCartItems> call, Response<LoadCartItems> response) {

                // The body is passed on whatever the HTTP status, so it is null on error
                // responses.
                finalCartItemsView.successFetch(response.body());

            }

            @Override
            public void onFailure(Call<LoadCartItems> call, Throwable t) {

                Log.i("response", String.valueOf(t.getMessage()));
                // Network failures also reach the view as null, so it cannot tell them apart from
                // error responses.
                finalCartItemsView.successFetch(null);

            }
        });
    }


    @Override
    public void placeOrder(String clientToken, String API_KEY, String getMerchantId, String landmark,
                           String streetAddress, String contactNumber, String apartmentName, String scheduleDate,
                           String scheduleTime, String fullOrderLatLng, String deliveryType, String type_trans_, String voucherCode,
                           String voucherAmount, String voucherType, JSONArray cartItemsInJsonArray) {

        // A null or empty apartment name is sent as a single space.
        if (apartmentName == null || apartmentName.equals("") || apartmentName.equals(null)) {
            apartmentName = " ";
        }

        if (apartmentName.equals(null)) {
            apartmentName = "";
        }

        // Pick-up orders use the restaurant's address, deliveries the address chosen on the map
        if (deliveryType.equals("pick_up")) {
            // Joins the stored restaurant coordinates as "lat,lng". For example, 12.5 and 77.25
            // give "12.5,77.25".
            streetAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS);
            fullOrderLatLng = (preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE)) + "," + (preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE));
        }

        // Any other delivery type keeps the caller's street address and coordinates. deliveryType
        // must not be null, since equals is called on it.
        if (deliveryType.equals("delivery")) {
            streetAddress = Constants.mapAddress;
            fullOrderLatLng = (Constants.lat) + "," + (Constants.lng);
        }

        // The primary API key comes from the caller, while the second key is always
        // Constants.Hack_api_key.
        Call<Place_Order> call = RestClient.getApiClient(Constants.baseUrl).placeOrder(clientToken, API_KEY, Constants.Hack_api_key, getMerchantId, landmark, streetAddress, contactNumber, apartmentName,
                scheduleDate, scheduleTime, fullOrderLatLng, deliveryType, type_trans_, voucherCode, voucherAmount, voucherType, cartItemsInJsonArray);

        Log.i("clientTokenclient",
                getMerchantId +
                        "=mID" + "\n" + streetAddress +
                        "=street" + "\n" + contactNumber +
                        "=contact" + "\n" + apartmentName +
                        "=location" + "\n" + scheduleDate +
                        "=date" + "\n" + scheduleTime +
                        "=time" + "\n" + fullOrderLatLng +
                        "=address" + "\n" + deliveryType +
                        "=trans_type" + "\n" + type_trans_ +
                        "=trans_type_" + "\n" + voucherCode +
                        "=voucher_code" + "\n" + voucherAmount +
                        "=voucher_amt" + "\n" + voucherType +
                        "=voucher_type");

        call.enqueue(new Callback<Place_Order>() {
            @Override
            public void onResponse(Call<Place_Order> call, Response<Place_Order> response) {
                // A null body, as on error responses, is dropped silently. A network failure
                // reaches the view as null.
                if (response.body() != null) {
                    Log.i("getMsggetMsg", String.valueOf(response.body().getMsg()));
                    finalCartItemsView.isOrderPlaced(response.body());
                }
            }

            @Override
            public void onFailure(Call<Place_Order> call, Throwable t) {
                Log.i("getMsggetMsg", String.valueOf(t.getMessage()));
                // Only network failures give the view a null order.
                finalCartItemsView.isOrderPlaced(null);
            }
        });

    }
}
