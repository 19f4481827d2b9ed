/*
 * Talks to the server for the checkout screen: getCartDetails prices the cart and placeOrder
 * submits the order, both through asynchronous Retrofit calls whose results go to a
 * FinalCartItemsView. Client token, merchant id, delivery type and delivery time come from
 * PreferenceStorage. The address and coordinates come from static fields in Constants, so these
 * must be filled before either call. The cart array and voucher text given to the constructor
 * serve getCartDetails, while placeOrder takes its own array.
 */
package com.lantera.model;

import android.content.Context;
import android.util.Log;

import com.lantera.pojo.LoadCartItems.LoadCartItems;
import com.lantera.pojo.PlaceOrder.Place_Order;
import com.lantera.presenter.FinalCartItemsPresenter;
import com.lantera.rest_client.RestClient;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.FinalCartItemsView;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalCartItemsPresenterImpl implements FinalCartItemsPresenter {

    private FinalCartItemsView finalCartItemsView;
    PreferenceStorage preferenceStorage;
    Context mCtx;
    JSONArray cartItemsInJsonArray;
    String voucherText;

    /**
     * The PreferenceStorage is built once from the given context and reused by both requests.
     */
    public FinalCartItemsPresenterImpl(FinalCartItemsView finalCartItemsView, Context mCtx, JSONArray cartItemsInJsonArray, String voucherText) {
        this.finalCartItemsView = finalCartItemsView;
        this.mCtx = mCtx;
        this.preferenceStorage = new PreferenceStorage(mCtx);
        this.cartItemsInJsonArray = cartItemsInJsonArray;
        this.voucherText = voucherText;
    }

    @Override
    public void getCartDetails() {
        // The delivery address comes from Constants.mapAddress. The delivery date is
        // Constants.yyyyMMDD, as for placeOrder, followed by the selected delivery time.
        Call<LoadCartItems> call = RestClient.getApiClient(Constants.baseUrl).
                getCartDetails(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),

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
                // The body goes to the view whatever the HTTP status; a network failure reaches
                // it as null.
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
    public void placeOrder(String clientToken, String apiKey, String mID, String landMark, String streetFullAddress,
                                String contact, String apartment_name, String date, String time, String addressLatLong, String delivery_type, String trans_type_,
                                String voucher_code, String voucher_amt, String voucher_type, JSONArray cartItemsInJsonArray) {


        // A null or empty apartment name is sent as a single space.
        if (apartment_name == null || apartment_name.equals("") || apartment_name.equals(null)) {
            apartment_name = " ";
        }

        if (apartment_name.equals(null)) {
            apartment_name = "";
        }

        // For pick-up, the caller's address is replaced by the stored restaurant address and
        // coordinates. For example, stored latitude 12.5 and longitude 77.25 give "12.5,77.25".
        if (delivery_type.equals("pick_up")) {
            streetFullAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS);
            addressLatLong = preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE) + "," + preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE);
        }

        // For delivery, the map address and Constants.lat and Constants.lng are used instead. Any
        // other delivery type keeps the address and coordinates the caller passed.
        if (delivery_type.equals("delivery")) {
            streetFullAddress = Constants.mapAddress;
            addressLatLong = Constants.lat + "," + Constants.lng;
        }


        // The apiKey argument is sent, but the second key always comes from
        // Constants.Hack_api_key.
        Call<Place_Order> call = RestClient.getApiClient(Constants.baseUrl).
                placeOrder(clientToken, apiKey, Constants.Hack_api_key, mID, landMark, streetFullAddress,
                        contact,
                        apartment_name,
                        date, time,
                        addressLatLong,
                        delivery_type,
                        trans_type_,
                        voucher_code, voucher_amt, voucher_type, cartItemsInJsonArray);


        // Logs the final values, after the pick-up or delivery substitution.
        Log.i("clientTokenclient",
                mID + "=mID\n" +
                        streetFullAddress + "=street\n" +
                        contact + "=contact\n" +
                        apartment_name + "=location\n" +
                        date + "=date\n" +
                        time + "=time\n" +
                        addressLatLong + "=address\n" +
                        delivery_type + "=trans_type\n" +
                        trans_type_ + "=trans_type_\n" +
                        voucher_code + "=voucher_code\n" +
                        voucher_amt + "=voucher_amt\n" +
                        voucher_type + "=voucher_type");


        call.enqueue(new Callback<Place_Order>() {
            @Override
            public void onResponse(Call<Place_Order> call, Response<Place_Order> response) {

                // A response with no body, such as an HTTP error, is only logged with its status
                // code; isOrderPlaced is not called in that case.
                if (response.body() == null) {
                    Log.i("getMsggetMsg", String.valueOf(response.code()));
                    return;
                }
                Log.i("getMsggetMsg", String.valueOf(response.body().getMsg()));

                finalCartItemsView.isOrderPlaced(response.body());
            }

            @Override
            public void onFailure(Call<Place_Order> call, Throwable t) {
                Log.i("getMsggetMsg", String.valueOf(t.getMessage()));
                // A network failure reaches the view as null, so isOrderPlaced must handle a null
                // order.
                finalCartItemsView.isOrderPlaced(null);
            }
        });
    }
}
