/*
 * Loads cart totals and places orders for checkout, and reports both to the FinalCartItemsView.
 * The constructor fixes the view, a context for PreferenceStorage, the cart as a JSON array and
 * the voucher text. getCartDetails sends those with the token, merchant, delivery type and time
 * from preferences, plus the map address and date held in Constants. placeOrder takes its own cart
 * array and most fields as arguments, then picks the street address and coordinates from the
 * delivery type before sending.
 */
package com.garratra.model;

import android.content.Context;
import android.util.Log;

import com.garratra.pojo.LoadCartItems.LoadCartItems;
import com.garratra.pojo.PlaceOrder.Place_Order;
import com.garratra.presenter.FinalCartItemsPresenter;
import com.garratra.rest_client.RestClient;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.FinalCartItemsView;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalCartItemsPresenterImpl implements FinalCartItemsPresenter {

    private FinalCartItemsView finalCartItemsView;
    Context mCtx;
    PreferenceStorage preferenceStorage;
    /**
     * Fixed at construction, so each getCartDetails call sends the same cart and voucher.
     * placeOrder's parameter of the same name shadows this field.
     */
    JSONArray cartItemsInJsonArray;
    String voucherText;

    public FinalCartItemsPresenterImpl(FinalCartItemsView finalCartItemsView, Context mCtx, JSONArray cartItemsInJsonArray, String voucherText) {
        this.finalCartItemsView = finalCartItemsView;
        this.mCtx = mCtx;
        // One PreferenceStorage per presenter, built from the context given to the constructor.
        preferenceStorage = new PreferenceStorage(mCtx);
        this.cartItemsInJsonArray = cartItemsInJsonArray;
        this.voucherText = voucherText;

    }

    @Override
    public void getCartDetails() {
        // Preference values are read when the call is built, so a delivery time changed since
        // construction is still picked up.
        Call<LoadCartItems> cartDetailsCall = RestClient.getApiClient(Constants.baseUrl).
                getCartDetails(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        Constants.API_KEY, Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        cartItemsInJsonArray,
                        Constants.mapAddress,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE), Constants.yyyyMMDD,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME),
                        voucherText
                );

        cartDetailsCall.enqueue(new Callback<LoadCartItems>() {
            @Override
            public void onResponse(Call<LoadCartItems> call, Response<LoadCartItems> response) {
                // A body is passed on whatever the HTTP status. A response without a body is only
                // logged. A network failure reaches the view as null.
                if (response.body() == null) {
                    Log.i("response", String.valueOf(response.code()));
                    return;
                }
                finalCartItemsView.successFetch(response.body());
            }

            @Override
            public void onFailure(Call<LoadCartItems> call, Throwable t) {
                Log.i("response", String.valueOf(t.getMessage()));
                // A null argument tells the view that the request failed before any response
                // arrived.
                finalCartItemsView.successFetch(null);
            }
        });
    }

    @Override
    public void placeOrder(String clientToken,
                           String apiKey,
                           String mID,
                           String landMark,
                           String streetFullAddress,
                           String contact,
                           String apartment_name,
                           String date,
                           String time,
                           String addressLatLong,
                           String delivery_type,
                           String trans_type_,
                           String voucher_code,
                           String voucher_amt,
                           String voucher_type,
                           JSONArray cartItemsInJsonArray) {
        // A null or empty apartment name becomes a single space, e.g. "" gives " ", so the request
        // carries a non-empty value.
        if (apartment_name == null || apartment_name.equals("") || apartment_name.equals(null)) {
            apartment_name = " ";
        }
        if (apartment_name.equals(null)) {
            apartment_name = "";
        }

        // pick-up orders use the restaurant's address, deliveries the address picked on the map
        if (delivery_type.equals("pick_up")) {
            streetFullAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS);
            // Doubles are joined with a comma: a stored latitude of 12.5 and longitude of 77.25
            // give "12.5,77.25".
            addressLatLong = preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE) + "," + preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE);
        }
        if (delivery_type.equals("delivery")) {
            streetFullAddress = Constants.mapAddress;
            addressLatLong = Constants.lat
                    + "," + Constants.lng;
        }

        // The caller's apiKey is sent alongside the second key taken from Constants.
        Call<Place_Order> callPlaceOrder = RestClient.getApiClient(Constants.baseUrl).
                placeOrder(clientToken,
                        apiKey, Constants.Hack_api_key, mID,
                        landMark, streetFullAddress, contact,
                        apartment_name, date, time,
                        addressLatLong,
                        delivery_type, trans_type_,
                        voucher_code, voucher_amt,
                        voucher_type, cartItemsInJsonArray
                );

        Log.i("clientTokenclient", mID + "=mID\n" + streetFullAddress + "=street\n" + contact + "=contact\n" + apartment_name + "=location\n" + date + "=date\n" + time + "=time\n" + addressLatLong + "=address\n" + delivery_type + "=trans_type\n" + trans_type_ + "=trans_type_\n" + voucher_code + "=voucher_code\n" + voucher_amt + "=voucher_amt\n" + voucher_type + "=voucher_type");

        // The view hears of responses with a body and a message, and of a network failure as null.
        callPlaceOrder.enqueue(new Callback<Place_Order>() {
            @Override
            public void onResponse(Call<Place_Order> call, Response<Place_Order> response) {
                // A body without a message is dropped like a missing body: only the status code is
                // logged, and the view is not called.
                if (response.body() == null || response.body().getMsg() == null) {
                    Log.i("getMsggetMsg", String.valueOf(response.code()));
                    return;
                }
                Log.i("getMsggetMsg", response.body().getMsg());
                finalCartItemsView.isOrderPlaced(response.body());

            }

            @Override
            public void onFailure(Call<Place_Order> call, Throwable t) {
                Log.i("getMsggetMsg", String.valueOf(t.getMessage()));
                // Null tells the view that no response arrived.
                finalCartItemsView.isOrderPlaced(null);
            }
        });
    }
}
