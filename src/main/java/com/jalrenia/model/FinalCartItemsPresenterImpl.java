/*
 * Drives the checkout screen in two asynchronous steps. The constructor keeps the cart as a JSON
 * array and the voucher text, which getCartDetails sends together with the client token, merchant
 * id and delivery type read from PreferenceStorage and the map address and date from Constants.
 * The resulting cart details reach successFetch. placeOrder fills in the apartment name, address
 * and coordinates for the chosen delivery type, sends the order, and reports the answer through
 * isOrderPlaced. The view must accept null in both callbacks.
 */
package com.jalrenia.model;

import android.content.Context;
import android.util.Log;

import com.jalrenia.pojo.LoadCartItems.LoadCartItems;
import com.jalrenia.pojo.PlaceOrder.Place_Order;
import com.jalrenia.presenter.FinalCartItemsPresenter;
import com.jalrenia.rest_client.RestClient;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.FinalCartItemsView;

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

    public FinalCartItemsPresenterImpl(FinalCartItemsView finalCartItemsView, Context mctx, JSONArray getCartItemsInJSONArray, String vouchertext) {
        this.finalCartItemsView = finalCartItemsView;
        this.mCtx = mctx;
        preferenceStorage = new PreferenceStorage(mCtx);
        this.cartItemsInJsonArray = getCartItemsInJSONArray;
        this.voucherText = vouchertext;
    }

    @Override
    public void getCartDetails() {

        Call<LoadCartItems> call = RestClient.getApiClient(Constants.baseUrl)
                .getCartDetails(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        Constants.API_KEY, Constants.Hack_api_key,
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
                // Called for every HTTP response, so an error status reaches the view as a null
                // body, the same as a network failure.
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
     * The cartItemsInJsonArray parameter shadows the field set in the constructor, so the order is
     * sent with the array passed here.
     */
    @Override
    public void placeOrder(String clientToken, String apiKey, String mID, String landMark, String streetFullAddress,
                           String contact, String apartment_name, String date, String time,
                           String addressLatLong, String delivery_type, String trans_type_, String voucher_code
            , String voucher_amt, String voucher_type, JSONArray cartItemsInJsonArray) {

        // A null or empty apartment name becomes a single space; for example "" is sent as " ".
        if (apartment_name == null || apartment_name.equals("") || apartment_name.equals(null)) {
            apartment_name = " ";
        }
        if (apartment_name.equals(null)) {
            apartment_name = "";
        }
        // For pick-up, the restaurant's stored address and coordinates replace the caller's
        // values. A latitude of 12.5 and a longitude of 77.25 give "12.5,77.25".
        if (delivery_type.equals("pick_up")) {
            streetFullAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS);
            addressLatLong = preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE) + "," + preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE);
        }
        // For delivery, the address and coordinates picked on the map replace the caller's values;
        // any other delivery type keeps them as passed, and a null delivery_type throws
        // NullPointerException.
        if (delivery_type.equals("delivery")) {
            streetFullAddress = Constants.mapAddress;
            addressLatLong = Constants.lat + "," + Constants.lng;
        }
        // apiKey comes from the caller, while Hack_api_key is always taken from Constants.
        Call<Place_Order> call = RestClient.getApiClient(Constants.baseUrl)
                .placeOrder(clientToken, apiKey, Constants.Hack_api_key, mID, landMark, streetFullAddress,
                        contact, apartment_name, date, time, addressLatLong,
                        delivery_type, trans_type_, voucher_code, voucher_amt, voucher_type, cartItemsInJsonArray);
        Log.i("clientTokenclient", mID + "=mID\n" +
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
        // The server message is logged and the body is handed to the view. A network failure
        // reaches the view as null.
        call.enqueue(new Callback<Place_Order>() {
            @Override
            public void onResponse(Call<Place_Order> call, Response<Place_Order> response) {
                // A response with a null body, such as an HTTP error, is neither logged nor
                // reported to the view.
                if (response.body() != null) {
                    Log.i("getMsggetMsg", response.body().getMsg());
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
