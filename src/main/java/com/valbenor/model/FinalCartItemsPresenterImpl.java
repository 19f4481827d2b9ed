/*
 * Loads the final cart summary and places the order, reporting each result to one view. The
 * constructor keeps the cart items as a JSONArray and a voucher text. getCartDetails sends these
 * with values read from PreferenceStorage and from static fields in Constants. placeOrder takes
 * its cart and order fields as arguments and replaces the address and coordinates according to the
 * delivery type before sending. Both calls are enqueued, so their results arrive later in Retrofit
 * callbacks.
 */
package com.valbenor.model;

import android.content.Context;
import android.util.Log;

import com.valbenor.pojo.LoadCartItems.LoadCartItems;
import com.valbenor.pojo.PlaceOrder.Place_Order;
import com.valbenor.presenter.FinalCartItemsPresenter;
import com.valbenor.rest_client.RestClient;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;
import com.valbenor.view.FinalCartItemsView;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalCartItemsPresenterImpl implements FinalCartItemsPresenter {
    private FinalCartItemsView finalCartItemsView;
    Context mCtx;
    String voucherText;
    /**
     * Only getCartDetails sends this array; placeOrder uses the array passed to it instead.
     */
    JSONArray cartItemsInJsonArray;
    PreferenceStorage preferenceStorage;
    public FinalCartItemsPresenterImpl(FinalCartItemsView finalCartItemsView,Context mCtx,JSONArray cartItemsInJsonArray,String voucherText){
        this.finalCartItemsView = finalCartItemsView;
        this.mCtx = mCtx;
        // PreferenceStorage is built from the given Context, so that context must be usable when
        // the presenter is created.
        preferenceStorage = new PreferenceStorage(mCtx);
        this.cartItemsInJsonArray = cartItemsInJsonArray;
        this.voucherText = voucherText;
    }
    @Override
    public void getCartDetails() {
        // The delivery date is Constants.yyyyMMDD, then the stored selected delivery time.
        // Constants.mapAddress is read when this line runs, not at construction.
        Call<LoadCartItems> call = RestClient.getApiClient(Constants.baseUrl).getCartDetails(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), Constants.API_KEY,Constants.Hack_api_key,preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),cartItemsInJsonArray, Constants.mapAddress,preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE),Constants.yyyyMMDD,preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME),voucherText);
        call.enqueue(new Callback<LoadCartItems>() {
            @Override
            public void onResponse(Call<LoadCartItems> call, Response<LoadCartItems> response) {
                // The body goes to the view even for a non-2xx status, where Retrofit's body() is
                // null, so successFetch must accept null.
                finalCartItemsView.successFetch(response.body());
            }

            @Override
            public void onFailure(Call<LoadCartItems> call, Throwable t) {
                Log.i("response", String.valueOf(t.getMessage()));
                // A network failure also reports through successFetch with null, so the view
                // cannot tell it apart from an empty reply.
                finalCartItemsView.successFetch(null);
            }
        });
    }

    @Override
    public void placeOrder(String clientToken, String apiKey, String mID, String landMark, String streetFullAddress, String contact, String apartment_name, String date, String time, String addressLatLong, String delivery_type, String trans_type_, String voucher_code, String voucher_amt, String voucher_type, JSONArray cartItemsInJsonArray) {
        // A null or empty apartment name is sent as a single space. The null test comes first, so
        // equals is never called on null.
        if (apartment_name==null||apartment_name.equals("")||apartment_name.equals(null)){
            apartment_name=" ";
        }
        if (apartment_name.equals(null)){
            apartment_name="";
        }
        // delivery_type must be non-null because equals is called on it. For pick_up, the stored
        // restaurant address and coordinates replace the arguments; for example, latitude 12.5 and
        // longitude 77.1 give "12.5,77.1".
        if (delivery_type.equals("pick_up")){
           //  set address as = {rest address}
           streetFullAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS);
           addressLatLong = preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE)+","+preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE);
        }
        // For delivery, the address and coordinates come from Constants as they stand at call
        // time. Any other type keeps the caller's streetFullAddress and addressLatLong.
        if (delivery_type.equals("delivery")){
            streetFullAddress = Constants.mapAddress;
            addressLatLong = Constants.lat+","+Constants.lng;
        }
        // Hack_api_key is inserted right after apiKey, so the argument order must keep matching
        // the placeOrder signature in the REST client.
        Call<Place_Order> call = RestClient.getApiClient(Constants.baseUrl).placeOrder(clientToken,apiKey,Constants.Hack_api_key,mID,landMark,streetFullAddress,contact,apartment_name,date,time,addressLatLong,delivery_type,trans_type_,voucher_code,voucher_amt,voucher_type,cartItemsInJsonArray);
        // delivery_type is logged with the label trans_type, and addressLatLong with the label
        // address.
        Log.i("clientTokenclient",mID+"=mID"+"\n"
        +streetFullAddress+"=street"+"\n"
        +contact+"=contact"+"\n"
        +apartment_name+"=location"+"\n"
        +date+"=date"+"\n"
        +time+"=time"+"\n"
        +addressLatLong+"=address"+"\n"
        +delivery_type+"=trans_type"+"\n"
        +trans_type_+"=trans_type_"+"\n"
        +voucher_code+"=voucher_code"+"\n"
        +voucher_amt+"=voucher_amt"+"\n"
        +voucher_type+"=voucher_type");
        // The order result is passed to the view, and null on a network failure.
        call.enqueue(new Callback<Place_Order>() {
            @Override
            public void onResponse(Call<Place_Order> call, Response<Place_Order> response) {
                // A non-2xx status gives a null body, so the view gets no call at all in that
                // case. Only a network failure passes null.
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
