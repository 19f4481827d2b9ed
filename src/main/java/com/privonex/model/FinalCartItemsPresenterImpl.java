/*
 * Handles the server calls of the checkout screen. getCartDetails sends the cart JSON and delivery
 * settings and gets the priced cart back; placeOrder submits the order. The cart array and voucher
 * text are fixed at construction. Token, merchant, delivery type and time come from
 * PreferenceStorage, and the map address, coordinates and date come from static Constants. Both
 * methods report to the FinalCartItemsView, which receives null when a request fails.
 */
package com.privonex.model;

import android.content.Context;
import android.util.Log;

import com.privonex.pojo.LoadCartItems.LoadCartItems;
import com.privonex.pojo.PlaceOrder.Place_Order;
import com.privonex.presenter.FinalCartItemsPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.FinalCartItemsView;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalCartItemsPresenterImpl implements FinalCartItemsPresenter {
    Context mCtx;
    PreferenceStorage preferenceStorage;
    JSONArray cartItemsInJsonArray;
    String voucherText;

    public FinalCartItemsPresenterImpl(FinalCartItemsView finalCartItemsView, Context mCtx, JSONArray cartItemsInJsonArray, String voucherText) {
        this.finalCartItemsView = finalCartItemsView;
        this.mCtx = mCtx;
        preferenceStorage = new PreferenceStorage(mCtx);
        this.cartItemsInJsonArray = cartItemsInJsonArray;
        this.voucherText = voucherText;
    }

    private FinalCartItemsView finalCartItemsView;

    @Override
    public void getCartDetails() {
        // Token, merchant, delivery type and delivery time are read from preferences at call time.
        // The delivery date is Constants.yyyyMMDD, as for placeOrder.
        Call<LoadCartItems> call = RestClient.getApiClient(Constants.baseUrl).getCartDetails(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), cartItemsInJsonArray, Constants.mapAddress, preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE), Constants.yyyyMMDD, preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME), voucherText);
        call.enqueue(new Callback<LoadCartItems>() {
            @Override
            public void onResponse(Call<LoadCartItems> call, Response<LoadCartItems> response) {
                // The body is passed as it is, so for a non-2xx response the view receives null,
                // as it does on failure.
                finalCartItemsView.successFetch(response.body());
            }

            @Override
            public void onFailure(Call<LoadCartItems> call, Throwable t) {
                Log.i("response", String.valueOf(t.getMessage()));
                finalCartItemsView.successFetch(null);
            }
        });
    }

    @Override
    public void placeOrder(String clientToken, String apiKey, String mID, String landMark, String streetFullAddress, String contact, String apartment_name, String date, String time, String addressLatLong, String delivery_type, String trans_type_, String voucher_code, String voucher_amt, String voucher_type, JSONArray cartItemsInJsonArray) {

        // A missing or empty apartment name is sent as a single space. For example, "" becomes "
        // ".
        if (apartment_name==null || apartment_name.equals("") || apartment_name.equals(null))
        {
            apartment_name=" ";
        }

        if (apartment_name.equals(null)){
            apartment_name="";
        }
        // For pick-up, the caller's address and coordinates are replaced with the restaurant's
        // stored address and "latitude,longitude" from preferences. For example, 12.5 and 77.1
        // become "12.5,77.1".
        if (delivery_type.equals("pick_up")) {
            streetFullAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS);
            addressLatLong = String.valueOf(preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE))+","+String.valueOf(preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE));
        }
        // For delivery, the map address and Constants.lat and Constants.lng are used. Any other
        // delivery_type keeps the values passed in. delivery_type must not be null.
        if (delivery_type.equals("delivery")) {
            streetFullAddress = Constants.mapAddress;
            addressLatLong = Constants.lat+","+Constants.lng;
        }
        // The apiKey argument is sent together with Constants.Hack_api_key.
        Call<Place_Order> call = RestClient.getApiClient(Constants.baseUrl).placeOrder(clientToken, apiKey, Constants.Hack_api_key, mID, landMark, streetFullAddress, contact, apartment_name, date, time, addressLatLong, delivery_type, trans_type_, voucher_code, voucher_amt, voucher_type, cartItemsInJsonArray);

        Log.i("clientTokenclient",
    mID+"=mID\n"+
    streetFullAddress+"=street\n"+
    contact+"=contact\n"+
    apartment_name+"=location\n"+
    date+"=date\n"+
    time+"=time\n"+
    addressLatLong+"=address\n"+
    delivery_type+"=trans_type\n"+
    trans_type_+"=trans_type_\n"+
    voucher_code+"=voucher_code\n"+
    voucher_amt+"=voucher_amt\n"+
    voucher_type+"=voucher_type");
        // Only a response with a body reaches isOrderPlaced; a network failure reaches it as null.
        call.enqueue(new Callback<Place_Order>() {
            @Override
            public void onResponse(Call<Place_Order> call, Response<Place_Order> response) {
                if (response.body() == null) return;
                Log.i("getMsggetMsg", String.valueOf(response.body().getMsg()));
                finalCartItemsView.isOrderPlaced(response.body());
            }

            @Override
            public void onFailure(Call<Place_Order> call, Throwable t) {
                Log.i("getMsggetMsg", String.valueOf(t.getMessage()));
                finalCartItemsView.isOrderPlaced(null);
            }
        });


    }
}
