/*
 * Drives the final cart step: it asks the server to price the cart, then submits the order, and
 * reports both results to a FinalCartItemsView. The constructor fixes the cart items JSON and
 * voucher text that getCartDetails sends, while placeOrder takes every value as an argument,
 * including its own cart array. getCartDetails reads the client token, merchant id, delivery type
 * and delivery time from PreferenceStorage, and placeOrder reads the stored restaurant address and
 * coordinates for pickups, so those values must be saved before the calls run. Results arrive
 * asynchronously through successFetch and isOrderPlaced.
 */
package com.talletec.model;

import android.content.Context;
import android.util.Log;

import com.talletec.pojo.LoadCartItems.LoadCartItems;
import com.talletec.pojo.PlaceOrder.Place_Order;
import com.talletec.presenter.FinalCartItemsPresenter;
import com.talletec.rest_client.RestClient;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.FinalCartItemsView;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalCartItemsPresenterImpl implements FinalCartItemsPresenter {
    private FinalCartItemsView finalCartItemsView;
    Context mCtx;
    PreferenceStorage preferenceStorage;
    /**
     * Cart items sent by getCartDetails; placeOrder ignores this field and uses the array passed
     * to it.
     */
    JSONArray cartItemsInJsonArray;
    String voucherText;

    public FinalCartItemsPresenterImpl(FinalCartItemsView finalCartItemsView, Context mCtx,
                                       JSONArray cartItemsInJsonArray, String voucherText) {
        this.finalCartItemsView = finalCartItemsView;
        this.mCtx = mCtx;
        this.preferenceStorage = new PreferenceStorage(mCtx);
        this.cartItemsInJsonArray = cartItemsInJsonArray;
        this.voucherText = voucherText;
    }

    @Override
    public void getCartDetails() {
        // The delivery date is Constants.yyyyMMDD, as for placeOrder, then the selected time.
        Call<LoadCartItems> call = RestClient.getApiClient(Constants.baseUrl)
                .getCartDetails(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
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
                // Any HTTP response, error statuses included, reaches the view through its body.
                // For a non-2xx status Retrofit leaves the body null, so the view then gets null,
                // just as on a network failure.
                finalCartItemsView.successFetch(response.body());
            }

            @Override
            public void onFailure(Call<LoadCartItems> call, Throwable t) {
                Log.i("response", String.valueOf(t.getMessage()));
                // A network failure also goes through successFetch, so the view must treat a null
                // argument as the failure case.
                finalCartItemsView.successFetch(null);
            }
        });


    }

    @Override
    public void placeOrder(String clientToken, String apiKey, String mID,
                           String landMark, String streetFullAddress, String contact,
                           String apartment_name, String date, String time,
                           String addressLatLong, String delivery_type, String trans_type_,
                           String voucher_code, String voucher_amt, String voucher_type,
                           JSONArray cartItemsInJsonArray) {

        // A null or empty apartment name is sent as a single space, so both null and "" become "
        // ". A non-empty value passes unchanged.
        if (apartment_name == null || apartment_name.equals("") || apartment_name.equals(null)) {
            apartment_name = " ";
        }
        if (apartment_name.equals(null)) {
            apartment_name = "";
        }

        // delivery_type must be non-null. For "pick_up", the passed address and coordinates are
        // replaced by the stored restaurant address and the stored latitude and longitude joined
        // with a comma, e.g. 12.9 and 77.6 give "12.9,77.6".
        if (delivery_type.equals("pick_up")) {
            streetFullAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS);
            addressLatLong = preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE) + "," +
                    preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE);
        }
        // For "delivery" they come from Constants.mapAddress and Constants.lat/lng instead; any
        // other delivery type keeps the values the caller passed.
        if (delivery_type.equals("delivery")) {
            streetFullAddress = Constants.mapAddress;
            addressLatLong = Constants.lat + "," + Constants.lng;
        }

        // The apiKey argument fills the API key slot, while the second key always comes from
        // Constants.Hack_api_key, as in getCartDetails.
        Call<Place_Order> call = RestClient.getApiClient(Constants.baseUrl)
                .placeOrder(clientToken,
                        apiKey,
                        Constants.Hack_api_key,
                        mID,
                        landMark,
                        streetFullAddress,
                        contact,
                        apartment_name,
                        date,
                        time,
                        addressLatLong,
                        delivery_type,
                        trans_type_,
                        voucher_code,
                        voucher_amt,
                        voucher_type,
                        cartItemsInJsonArray);
        // Logs the values after the pickup and delivery overrides, so the log shows what is
        // actually sent.
        Log.i("clientTokenclient", mID + "=mID\n"
                + streetFullAddress + "=street\n"
                + contact + "=contact\n"
                + apartment_name + "=location\n"
                + date + "=date\n"
                + time + "=time\n"
                + addressLatLong + "=address\n"
                + delivery_type + "=trans_type\n"
                + trans_type_ + "=trans_type_\n"
                + voucher_code + "=voucher_code\n"
                + voucher_amt + "=voucher_amt\n"
                + voucher_type + "=voucher_type");
        // isOrderPlaced is called for every HTTP response with a body, and with null on a network
        // failure.
        call.enqueue(new Callback<Place_Order>() {
            @Override
            public void onResponse(Call<Place_Order> call, Response<Place_Order> response) {
                if (response.body() != null) {
                    Log.i("getMsggetMsg", String.valueOf(response.body().getMsg()));
                }

                if (response.body() != null) finalCartItemsView.isOrderPlaced(response.body());

            }

            @Override
            public void onFailure(Call<Place_Order> call, Throwable t) {
                Log.i("getMsggetMsg", String.valueOf(t.getMessage()));
                finalCartItemsView.isOrderPlaced(null);
            }
        });

    }
}
