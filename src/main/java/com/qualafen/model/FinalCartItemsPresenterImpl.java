/*
 * Presenter for the final cart screen. It asks the server to price the cart and then places the
 * order, passing each result to a FinalCartItemsView. The cart items and voucher text are given
 * once to the constructor and reused by getCartDetails, while placeOrder takes its own item array
 * and order fields as arguments. Other values come from PreferenceStorage and from static
 * Constants fields such as the map address and coordinates. Both requests go through Retrofit's
 * enqueue, so results arrive later in callbacks.
 */
package com.qualafen.model;

import android.content.Context;
import android.util.Log;

import com.qualafen.pojo.LoadCartItems.LoadCartItems;
import com.qualafen.pojo.PlaceOrder.Place_Order;
import com.qualafen.presenter.FinalCartItemsPresenter;
import com.qualafen.rest_client.RestClient;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.FinalCartItemsView;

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
     * Builds its own PreferenceStorage from the given context, so the context must be non-null.
     * The cart array and voucher text are kept for every later getCartDetails call.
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

        // Token, merchant, delivery type and delivery time come from preferences, and the address
        // comes from the current map selection. The delivery date is Constants.yyyyMMDD.
        Call<LoadCartItems> call = RestClient.getApiClient(Constants.baseUrl).getCartDetails(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), cartItemsInJsonArray,
                Constants.mapAddress, preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE),
                Constants.yyyyMMDD,
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME), voucherText);
        call.enqueue(new Callback<LoadCartItems>() {
            @Override
            public void onResponse(Call<LoadCartItems> call, Response<LoadCartItems> response) {
                // Every HTTP response passes its body, error or not. For an error response
                // Retrofit's body() is null, so the view sees the same null as on a network
                // failure.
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

        // A null or empty apartment name becomes a single space ("" becomes " "), so a non-empty
        // value is sent.
        if ((apartment_name == null) || (apartment_name.equals("")) || (apartment_name.equals(null))) {
            apartment_name = " ";
        }
        if (apartment_name.equals(null)) {
            apartment_name = "";
        }
        // For pick-up, the restaurant's stored address and coordinates replace the caller's
        // values. For example, a stored latitude of 12.5 and longitude of 77.1 give "12.5,77.1".
        if (delivery_type.equals("pick_up")) {
            streetFullAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS);
            addressLatLong = preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE) + "," + preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE);
        }
        // For delivery, the current map address and Constants.lat and lng replace the arguments.
        // Any other delivery type keeps the caller's address and coordinates.
        if (delivery_type.equals("delivery")) {
            streetFullAddress = Constants.mapAddress;
            addressLatLong = Constants.lat + "," + Constants.lng;
        }
        // The voucher fields and cart array pass through unchanged. The Hack_api_key comes from
        // Constants, not from an argument.
        Call<Place_Order> call = RestClient.getApiClient(Constants.baseUrl).placeOrder(clientToken, apiKey, Constants.Hack_api_key, mID, landMark, streetFullAddress, contact, apartment_name,
                date, time, addressLatLong, delivery_type, trans_type_, voucher_code, voucher_amt, voucher_type, cartItemsInJsonArray);
        Log.i("clientTokenclient", mID+"=mID\n"+streetFullAddress+"=street\n"+contact+"=contact\n"+apartment_name+
                "=location\n" +date+"=date\n"+time+"=time\n"+addressLatLong+"=address\n"+delivery_type+"=trans_type\n"+trans_type_+"=trans_type_\n"+voucher_code+"=voucher_code\n"+voucher_amt+"=voucher_amt\n"+
                voucher_type+"=voucher_type");
        call.enqueue(new Callback<Place_Order>() {
            @Override
            public void onResponse(Call<Place_Order> call, Response<Place_Order> response) {
                Log.i("getMsggetMsg", String.valueOf(response.body() == null ? null : response.body().getMsg()));
                // The view is called only when a body with a non-null message arrives. Any other
                // response gives it no callback.
                if (response.body() != null && response.body().getMsg() != null) finalCartItemsView.isOrderPlaced(response.body());
            }

            // A network failure is logged, and the view is told with null.
            @Override
            public void onFailure(Call<Place_Order> call, Throwable t) {
                Log.i("getMsggetMsg",String.valueOf(t.getMessage()));
                finalCartItemsView.isOrderPlaced(null);
            }
        });
    }
}
