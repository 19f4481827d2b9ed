/*
 * Drives the final cart screen: getCartDetails asks the server to price the cart, and placeOrder
 * submits the order. The constructor stores the view, the cart items as a JSON array and the
 * voucher text, and opens a PreferenceStorage on the context. getCartDetails reads the client
 * token, merchant, delivery type and delivery time from that storage, and takes the map address
 * and date from Constants. placeOrder takes most values as arguments but replaces the street and
 * coordinates according to the delivery type. Both results come back asynchronously through view
 * callbacks, with null standing for a network failure.
 */
package com.zalratra.model;

import android.content.Context;
import android.util.Log;

import com.zalratra.pojo.LoadCartItems.LoadCartItems;
import com.zalratra.pojo.PlaceOrder.Place_Order;
import com.zalratra.presenter.FinalCartItemsPresenter;
import com.zalratra.rest_client.RestClient;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.FinalCartItemsView;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalCartItemsPresenterImpl implements FinalCartItemsPresenter {
    private FinalCartItemsView finalCartItemsView;
    PreferenceStorage preferenceStorage;
    Context mCtx;
    /**
     * Sent as is by getCartDetails; placeOrder takes its own array argument instead of this field.
     */
    JSONArray cartItemsInJsonArray;
    String voucherText;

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
        Call<LoadCartItems> call = RestClient.getApiClient(Constants.baseUrl).getCartDetails(
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), Constants.API_KEY, Constants.Hack_api_key,
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                cartItemsInJsonArray,
                Constants.mapAddress,
                preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE),
                Constants.yyyyMMDD,
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME), voucherText
        );
        call.enqueue(new Callback<LoadCartItems>() {
            @Override
            public void onResponse(Call<LoadCartItems> call, Response<LoadCartItems> response) {
                // Every HTTP response, non-2xx included, passes its body straight on, so the view
                // can receive null here as well as on failure.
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
                           String contact, String apartment_name, String date, String time, String addressLatLong,
                           String delivery_type, String trans_type_, String voucher_code, String voucher_amt,
                           String voucher_type, JSONArray cartItemsInJsonArray) {
        // A null or empty apartment name becomes a single space, so the request carries a
        // non-empty value; for example "" is sent as " ".
        if(apartment_name == null || apartment_name.equals("") || apartment_name.equals(null)){
            apartment_name = " ";
        }
        if (apartment_name.equals(null)){
            apartment_name="";
        }

        // For pick-up, the order uses the saved restaurant address and the saved latitude and
        // longitude joined as "lat,lng" (12.9 and 77.6 give "12.9,77.6"). These replace whatever
        // street and coordinates the caller passed.
        if (delivery_type.equals("pick_up")){
            streetFullAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS);

                addressLatLong = preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE)+","+
                        preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE);

        }
        // For delivery, the address and coordinates come from Constants instead; any other
        // delivery type keeps the caller's values unchanged.
        if (delivery_type.equals("delivery")){
            streetFullAddress =Constants.mapAddress;
            addressLatLong = Constants.lat+","+Constants.lng;
        }

        Call<Place_Order> call = RestClient.getApiClient(Constants.baseUrl).placeOrder(clientToken, apiKey,
                Constants.Hack_api_key, mID, landMark,
                streetFullAddress, contact, apartment_name,
                date, time ,addressLatLong,
                delivery_type, trans_type_, voucher_code,
                voucher_amt, voucher_type, cartItemsInJsonArray);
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
        call.enqueue(new Callback<Place_Order>() {
            @Override
            public void onResponse(Call<Place_Order> call, Response<Place_Order> response) {
                Place_Order body = response.body();
                Log.i("getMsggetMsg", String.valueOf(body != null ? body.getMsg() : null));
                // A response without a body, or whose body has no message, gives the view no
                // callback at all, whereas a network failure passes null.
                if (body != null && body.getMsg() != null) {
                    finalCartItemsView.isOrderPlaced(body);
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
