/*
 * Builds two Retrofit requests for the final cart screen, one loading the cart details and one
 * placing the order, and reports each to a FinalCartItemsView. The cart JSON array and voucher
 * text given to the constructor feed getCartDetails, while placeOrder takes its own array and
 * fields. Preference values such as the client token, merchant id, delivery type, delivery time
 * and restaurant location are read from PreferenceStorage when each call is built, together with
 * static Constants like mapAddress, lat and lng. Both requests run asynchronously.
 */
package com.jalrotor.model;

import android.content.Context;
import android.util.Log;

import com.jalrotor.pojo.LoadCartItems.LoadCartItems;
import com.jalrotor.pojo.PlaceOrder.Place_Order;
import com.jalrotor.presenter.FinalCartItemsPresenter;
import com.jalrotor.rest_client.RestClient;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.FinalCartItemsView;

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
     * Keeps the view, context, cart array and voucher text; the context also builds the
     * PreferenceStorage used by both requests.
     */
    public FinalCartItemsPresenterImpl(FinalCartItemsView finalCartItemsView, Context mCtx,
                                       JSONArray cartItemsInJsonArray, String voucherText) {

        this.finalCartItemsView = finalCartItemsView;
        this.mCtx = mCtx;
        preferenceStorage = new PreferenceStorage(mCtx);
        this.cartItemsInJsonArray = cartItemsInJsonArray;
        this.voucherText = voucherText;

    }

    @Override
    public void getCartDetails() {

        // Preferences are read when this call is built, so later changes do not reach a request
        // already in flight; the arguments must follow the order of the API client's
        // getCartDetails.
        Call<LoadCartItems> call = RestClient.getApiClient(Constants.baseUrl)
                .getCartDetails(
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        Constants.API_KEY,
                        Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        cartItemsInJsonArray,
                        Constants.mapAddress,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE),
                        Constants.yyyyMMDD,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME),
                        voucherText
                        );

        // Result reaches the view only through successFetch, as null on a network failure.
        call.enqueue(new Callback<LoadCartItems>() {
            @Override
            public void onResponse(Call<LoadCartItems> call, Response<LoadCartItems> response) {
                // Retrofit gives a null body for non-2xx responses, so the view sees null both for
                // those and for network failures and cannot tell them apart.
                finalCartItemsView.successFetch(response.body());
            }

            @Override
            public void onFailure(Call<LoadCartItems> call, Throwable t) {
                Log.i("response", String.valueOf(t.getMessage()));
                finalCartItemsView.successFetch(null);
            }
        });

    }

    /**
     * Normalises apartment_name, then may replace street and address based on delivery_type before
     * building the request; the other fields pass through unchanged.
     */
    @Override
    public void placeOrder(String clientToken,
                           String apiKey,
                           String mID,
                           String landMark,
                           String street,
                           String contact,
                           String apartment_name,
                           String date,
                           String time,
                           String address,
                           String delivery_type,
                           String trans_type_,
                           String voucher_code,
                           String voucher_amt,
                           String voucher_type,
                           JSONArray cartItemsInJsonArray) {

        // A null or empty name becomes a single space, e.g. "" is sent as " ".
        if(apartment_name==null || apartment_name.equals("") || apartment_name.equals(null)) {
            apartment_name = " ";
        }
        if(apartment_name.equals(null)) {
            apartment_name="";
        }

        // pick-up orders use the restaurant's address and coordinates
        if (delivery_type.equals("pick_up")) {
            // For pick-up, street becomes the stored restaurant address and address becomes
            // "latitude,longitude", e.g. 12.5 and 77.25 give "12.5,77.25".
            street = preferenceStorage
                    .getStringData(PreferenceStorage.KEY_REST_ADDRESS);
            address = preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE)
                    + ","
                    + preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE);
        }

        // For delivery both come from the static Constants map address and coordinates; any other
        // delivery_type keeps the caller's street and address. delivery_type must be non-null.
        if (delivery_type.equals("delivery")) {
            street = Constants.mapAddress;
            address = Constants.lat + "," + Constants.lng;
        }

        // The caller's apiKey is sent, while the second key always comes from Constants.
        Call<Place_Order> call = RestClient.getApiClient(Constants.baseUrl).placeOrder(clientToken,
                apiKey,
                Constants.Hack_api_key,
                mID,
                landMark,
                street,
                contact,
                apartment_name,
                date,
                time,
                address,
                delivery_type,
                trans_type_,
                voucher_code,
                voucher_amt,
                voucher_type,
                cartItemsInJsonArray);

        Log.i("clientTokenclient",
                        mID + "=mID\n"+
                        street + "=street\n"+
                        contact + "=contact\n"+
                        apartment_name + "=location\n"+
                        date + "=date\n"+
                        time + "=time\n"+
                        address + "=address\n"+
                        delivery_type + "=trans_type\n"+
                        trans_type_ + "=trans_type_\n"+
                        voucher_code + "=voucher_code\n"+
                        voucher_amt + "=voucher_amt\n"+
                        voucher_type + "=voucher_type"
        );

        // Only isOrderPlaced tells the view the outcome, as null on a network failure.
        call.enqueue(new Callback<Place_Order>() {
            @Override
            public void onResponse(Call<Place_Order> call, Response<Place_Order> response) {

                // The ternary keeps the log from calling getMsg on a null body.
                Log.i("getMsggetMsg", String.valueOf(response.body() != null ? response.body().getMsg() : null));
                // A response with a null body (any non-2xx) produces no callback, while a network
                // failure calls isOrderPlaced with null.
                if (response.body() != null) {
                    finalCartItemsView.isOrderPlaced(response.body());
                }
            }

            @Override
            public void onFailure(Call<Place_Order> call, Throwable t) {
                Log.i("getMsggetMsg", String.valueOf(t.getMessage()));
                finalCartItemsView.isOrderPlaced(null);
            }
        });
    }
}
