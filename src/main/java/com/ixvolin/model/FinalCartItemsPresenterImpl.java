/*
 * Drives the final cart screen: it loads the priced cart from the server, then places the order,
 * and reports each result to the view. The constructor keeps the cart as a JSON array and a
 * voucher text, and builds a PreferenceStorage from the context. The client token, merchant,
 * delivery type, delivery time and, for pick-up, the restaurant address and coordinates are read
 * through that storage. getCartDetails sends the stored cart and voucher, while placeOrder sends
 * the cart array it is given and first fills in address fields according to the delivery type.
 */
package com.ixvolin.model;

import android.content.Context;
import android.util.Log;

import com.ixvolin.pojo.LoadCartItems.LoadCartItems;
import com.ixvolin.pojo.PlaceOrder.Place_Order;
import com.ixvolin.presenter.FinalCartItemsPresenter;
import com.ixvolin.rest_client.RestClient;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.FinalCartItemsView;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalCartItemsPresenterImpl implements FinalCartItemsPresenter {
    private FinalCartItemsView finalCartItemsView;
    Context mCtx;
    PreferenceStorage preferenceStorage;
/**
 * Cart kept from construction and used only by getCartDetails; placeOrder sends its own
 * cartItemsInJsonArray parameter instead.
 */
JSONArray cartItemsInJsonArray;
/**
 * Voucher text sent with the cart-details request; it stays fixed for the life of this presenter.
 */
String voucherText;

    public FinalCartItemsPresenterImpl(FinalCartItemsView finalCartItemsView,
                                       Context mCtx, JSONArray cartItemsInJsonArray,
                                       String voucherText) {
        this.finalCartItemsView = finalCartItemsView;
        this.mCtx = mCtx;
        // Built once from the context. Both network methods read the token, merchant and delivery
        // settings through this instance.
        preferenceStorage = new PreferenceStorage(mCtx);
        this.cartItemsInJsonArray = cartItemsInJsonArray;
        this.voucherText = voucherText;
    }
    @Override
    public void getCartDetails() {
        // The map address and the date value come from static Constants fields, read when the call
        // is built. The token, merchant, delivery type and time come from preferences.
        Call<LoadCartItems> call = RestClient.getApiClient(Constants.baseUrl).getCartDetails(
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

        // The view receives response.body() whatever the HTTP status, and null on a network
        // failure.
        call.enqueue(new Callback<LoadCartItems>() {
            @Override
            public void onResponse(Call<LoadCartItems> call, Response<LoadCartItems> response) {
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
     * The caller's values are forwarded in this order, with Constants.Hack_api_key inserted right
     * after apiKey. The street address and lat-long arguments may be replaced below, depending on
     * delivery_type.
     */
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
                               JSONArray cartItemsInJsonArray)
    {
        // A null or empty apartment name becomes a single space, so the request always carries a
        // non-empty value; for example, "" is sent as " ".
        if (apartment_name == null || apartment_name.equals("") || apartment_name.equals(null)){
            apartment_name = " ";
        }
        if (apartment_name.equals(null)){
            apartment_name = "";
        }
        // equals is called on delivery_type, so a null type throws NullPointerException. Any value
        // other than "pick_up" or "delivery" leaves the caller's address and coordinates as
        // passed.
        if (delivery_type.equals("pick_up")){

            // For pick-up, the restaurant's stored address and coordinates replace what the caller
            // passed. For example, latitude 12.5 and longitude 77.25 are sent as "12.5,77.25".
            streetFullAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS);
            addressLatLong = preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE) +
                    "," + preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE);

        }

        if (delivery_type.equals("delivery")){
            // For delivery, the address and coordinates come from the static Constants fields
            // instead, joined in the same "lat,lng" form.
            streetFullAddress = Constants.mapAddress;
            addressLatLong = Constants.lat+","+Constants.lng;

        }
        Call<Place_Order> call = RestClient.getApiClient(Constants.baseUrl).placeOrder(
               clientToken,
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
                 cartItemsInJsonArray
        );

        // Logged after the substitutions above, so it shows the address and coordinates that are
        // actually sent.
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
                        voucher_type+"=voucher_type"

        );

        // The view receives the order result when it has a body with a message, and null on a
        // network failure. Anything else is only logged.
        call.enqueue(new Callback<Place_Order>() {
            @Override
            public void onResponse(Call<Place_Order> call, Response<Place_Order> response) {
                // The ternary stops the log line from dereferencing a null body.
                Log.i("getMsggetMsg",String.valueOf(response.body() == null ? null : response.body().getMsg()));
                if (response.body() != null && response.body().getMsg() != null) {
                    finalCartItemsView.isOrderPlaced(response.body());
                }

            }

            @Override
            public void onFailure(Call<Place_Order> call, Throwable t) {
                Log.i("getMsggetMsg",String.valueOf(t.getMessage()));
                finalCartItemsView.isOrderPlaced(null);
            }
        });
    }
}
