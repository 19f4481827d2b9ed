/*
 * Loads the cart totals and places the order for a view, both as asynchronous Retrofit calls. The
 * cart JSON and voucher text are fixed at construction for getCartDetails. Token, merchant,
 * delivery type and delivery time are read from PreferenceStorage at call time, and the map
 * address from Constants. placeOrder takes its values as arguments, but swaps in stored address
 * and coordinates for pick-up and delivery before sending.
 */
package com.fenvetec.model;

import android.content.Context;
import android.util.Log;

import com.fenvetec.pojo.LoadCartItems.LoadCartItems;
import com.fenvetec.pojo.PlaceOrder.Place_Order;
import com.fenvetec.presenter.FinalCartItemsPresenter;
import com.fenvetec.rest_client.RestClient;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.FinalCartItemsView;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalCartItemsPresenterImpl implements FinalCartItemsPresenter {

    private FinalCartItemsView finalCartItemsView;
    Context mCtx;
    PreferenceStorage preferenceStorage;
    /**
     * Used only by getCartDetails; placeOrder sends the array it is given instead.
     */
    JSONArray cartItemsInJsonArray;
    String voucherText;

    public FinalCartItemsPresenterImpl(FinalCartItemsView finalCartItemsView, Context mCtx, JSONArray cartItemsInJsonArray, String voucherText) {
        this.finalCartItemsView = finalCartItemsView;
        this.mCtx = mCtx;
        preferenceStorage = new PreferenceStorage(mCtx);
        this.cartItemsInJsonArray = cartItemsInJsonArray;
        this.voucherText = voucherText;
    }

    @Override
    public void getCartDetails() {

        // The delivery date goes as Constants.yyyyMMDD, as for placeOrder, and the selected
        // delivery time after it.
        Call<LoadCartItems> call = RestClient.getApiClient(Constants.baseUrl).
                getCartDetails(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        Constants.API_KEY
                        , Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        cartItemsInJsonArray, Constants.mapAddress, preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE),
                        Constants.yyyyMMDD,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME), voucherText);

        call.enqueue(new Callback<LoadCartItems>() {
            @Override
            public void onResponse(Call<LoadCartItems> call, Response<LoadCartItems> response) {
                // Every HTTP response, whatever its status, is passed to the view. A network
                // failure reaches it as null.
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
     * The view hears back through isOrderPlaced, with the body or with null on network failure.
     */
    @Override
    public void placeOrder(String clientToken, String apiKey, String mID, String landMark, String streetFullAddress, String contact, String apartment_name, String date, String time, String addressLatLong, String delivery_type, String trans_type_,String voucher_code,String voucher_amt,String voucher_type, JSONArray cartItemsInJsonArray) {

        // A null or empty apartment name is sent as a single space.
        if(apartment_name==null||apartment_name.equals("")||apartment_name.equals(null)){
            apartment_name = " ";
        }

        if(apartment_name.equals(null)){
            apartment_name = "";
        }

        // Pick-up sends the stored restaurant address and coordinates joined with a comma, e.g.
        // latitude 12.5 and longitude 77.6 give "12.5,77.6".
        if(delivery_type.equals("pick_up")){

            streetFullAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS);
            addressLatLong = String.valueOf(preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE))+","+
                    String.valueOf(preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE));
        }

        // Delivery sends the map address and coordinates held in Constants. Any other delivery
        // type keeps the address and coordinates passed in.
        if(delivery_type.equals("delivery")){

            streetFullAddress = Constants.mapAddress;
            addressLatLong = Constants.lat+","+Constants.lng;
        }


        Call<Place_Order> call = RestClient.getApiClient(Constants.baseUrl).
                placeOrder(clientToken, apiKey, Constants.Hack_api_key, mID, landMark, streetFullAddress, contact,
                        apartment_name, date, time, addressLatLong, delivery_type, trans_type_,voucher_code,voucher_amt,voucher_type, cartItemsInJsonArray);

        Log.i("clientTokenclient", mID + "=mID" + "\n" + streetFullAddress + "=street" + "\n" + contact + "=contact" + "\n" + apartment_name + "=location" + "\n" +
                date + "=date" + "\n" + time + "=time" + "\n" + addressLatLong + "=address" + "\n" + delivery_type + "=trans_type" + "\n" + trans_type_ + "=trans_type_"
        + "\n" + voucher_code + "=voucher_code" + "\n" + voucher_amt + "=voucher_amt" + "\n" + voucher_type + "=voucher_type");

        call.enqueue(new Callback<Place_Order>() {
            @Override
            public void onResponse(Call<Place_Order> call, Response<Place_Order> response) {

                // A response without a body calls no view method.
                if (response.body() != null) {
                    Log.i("getMsggetMsg", String.valueOf(response.body().getMsg()));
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
