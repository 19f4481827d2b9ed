/*
 * Sends the cart to the server for checkout in two calls. getCartDetails asks for the priced cart,
 * and placeOrder submits the order. Stored preferences supply the client token, merchant, delivery
 * type and time. Constants supplies the map address, coordinates and date, so these must be set
 * before either call. Both requests are enqueued and answer through the view, and a network
 * failure reaches the view as null.
 */
package com.sydator.model;

import android.content.Context;
import android.util.Log;

import com.sydator.pojo.LoadCartItems.LoadCartItems;
import com.sydator.pojo.PlaceOrder.Place_Order;
import com.sydator.presenter.FinalCartItemsPresenter;
import com.sydator.rest_client.RestClient;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.FinalCartItemsView;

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
     * Keeps the cart array and voucher text for getCartDetails. placeOrder takes its own cart
     * array as an argument instead.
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
        // The arguments are positional, so their order must match the getCartDetails declaration
        // in the API interface.
        Call<LoadCartItems> call = RestClient.getApiClient(Constants.baseUrl)
                .getCartDetails(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), cartItemsInJsonArray,
                        Constants.mapAddress, preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE), Constants.yyyyMMDD,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME), voucherText);

        call.enqueue(new Callback<LoadCartItems>() {
            @Override
            public void onResponse(Call<LoadCartItems> call, Response<LoadCartItems> response) {
                // The body is passed whatever the HTTP status, so for error responses the view
                // gets null, just as it does for failures.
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


        // An empty or null apartment name becomes a single space before it is sent. For example,
        // "" becomes " ", while "Block A" is kept.
        if (apartment_name == null || (apartment_name.equals("")) || (apartment_name.equals(null))) {
            apartment_name = " ";
        }
        if (apartment_name.equals(null)) {
            apartment_name = "";
        }

        // Pick-up replaces the given street and coordinates with the restaurant's stored address
        // and latitude,longitude, for example "12.5,77.6". Delivery takes them from Constants
        // instead. Any other type keeps the caller's values. delivery_type must not be null,
        // because equals is called on it.
        if (delivery_type.equals("pick_up")) {
            streetFullAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS);
            addressLatLong = preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE) + "," + preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE);

        }
        if (delivery_type.equals("delivery")) {
            streetFullAddress = Constants.mapAddress;
            addressLatLong = Constants.lat + "," + Constants.lng;

        }

        Call<Place_Order> call =
                RestClient.getApiClient(Constants.baseUrl)
                        .placeOrder(clientToken, apiKey, Constants.Hack_api_key, mID, landMark, streetFullAddress,
                                contact, apartment_name, date, time, addressLatLong, delivery_type, trans_type_, voucher_code, voucher_amt, voucher_type, cartItemsInJsonArray);
        Log.i("clientTokenclient", mID + "=mID\n"
                + streetFullAddress + "=street\n" + contact + "=contact\n" + apartment_name + "=location\n"
                + date + "=date\n" + time + "=time\n" + addressLatLong + "=address\n" + delivery_type + "=trans_type\n" + trans_type_ + "=trans_type_\n" + voucher_code+ "=voucher_code\n" + voucher_amt+ "=voucher_amt\n" + voucher_type+ "=voucher_type");
        call.enqueue(new Callback<Place_Order>() {
            @Override
            public void onResponse(Call<Place_Order> call, Response<Place_Order> response) {
                // Logs the server message when there is a body, and otherwise the HTTP code, for
                // example 500.
                Log.i("getMsggetMsg", response.body() != null ? String.valueOf(response.body().getMsg()) : String.valueOf(response.code()));
                // Only a non-null body reaches the view. An HTTP error without a body ends here
                // with no callback.
                if (response.body() != null) finalCartItemsView.isOrderPlaced(response.body());
            }

            @Override
            public void onFailure(Call<Place_Order> call, Throwable t) {
                // A failed order call is logged, and the view is told with null.
                Log.i("getMsggetMsg", String.valueOf(t.getMessage()));
                finalCartItemsView.isOrderPlaced(null);
            }
        });
    }
}
