/*
 * Backs the final checkout screen. getCartDetails asks the server to price a cart, and placeOrder
 * submits an order; both report to one FinalCartItemsView. The constructor fixes the cart array
 * and voucher text that getCartDetails sends, while placeOrder receives its own array and voucher
 * fields on each call. getCartDetails reads the client token, merchant id, delivery type and
 * delivery time from PreferenceStorage. Both methods also read static fields on Constants, such as
 * the map address, so those must be set before either call. Results arrive asynchronously, and a
 * network failure reaches the view as null.
 */
package com.zennorio.model;

import android.content.Context;
import android.util.Log;

import com.zennorio.pojo.LoadCartItems.LoadCartItems;
import com.zennorio.pojo.PlaceOrder.Place_Order;
import com.zennorio.presenter.FinalCartItemsPresenter;
import com.zennorio.rest_client.RestClient;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;
import com.zennorio.view.FinalCartItemsView;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalCartItemsPresenterImpl implements FinalCartItemsPresenter
{
    private FinalCartItemsView finalCartItemsView;
    Context mCtx;
    PreferenceStorage preferenceStorage;
    JSONArray cartItemsInJsonArray;
    String voucherText;

    public FinalCartItemsPresenterImpl(FinalCartItemsView finalCartItemsView, Context mCtx, JSONArray cartItemsInJsonArray, String voucherText)
    {
        this.finalCartItemsView = finalCartItemsView;
        this.mCtx = mCtx;
        // Built once from the given Context and reused for every preference read in both requests.
        this.preferenceStorage = new PreferenceStorage(mCtx);
        this.cartItemsInJsonArray = cartItemsInJsonArray;
        this.voucherText = voucherText;
    }

    @Override
    public void getCartDetails()
    {

        // Sends the cart array and voucherText captured at construction, so this presenter always
        // prices that same cart. The date sent is Constants.yyyyMMDD, not a caller-supplied value.
        Call<LoadCartItems> call = RestClient.getApiClient(Constants.baseUrl).getCartDetails(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), cartItemsInJsonArray,Constants.mapAddress,preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE),Constants.yyyyMMDD,preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME), voucherText);
        call.enqueue(new Callback<LoadCartItems>() {
            @Override
            public void onResponse(Call<LoadCartItems> call, Response<LoadCartItems> response) {
                // The body is passed on for any HTTP status. An error status gives a null body
                // here, and onFailure also passes null, so successFetch must handle null.
                finalCartItemsView.successFetch(response.body());
            }

            @Override
            public void onFailure(Call<LoadCartItems> call, Throwable t) {
                Log.i("response",String.valueOf(t.getMessage()));
                finalCartItemsView.successFetch(null);

            }
        });
    }

    @Override
    public void placeOrder(String clientToken, String apiKey, String mID, String landMark,
                           String streetFullAddress, String contact, String apartment_name,
                           String date, String time, String addressLatLong, String delivery_type,
                           String trans_type_,String voucher_code,String voucher_amt,
                           String voucher_type,JSONArray cartItemsInJsonArray)
    {
        // A null or empty apartment name is replaced by a single space, so the server always
        // receives a non-empty value for it.
        if (apartment_name == null || apartment_name.equals("") || apartment_name.equals(null))
        {
            apartment_name = " ";
        }

        if(apartment_name.equals(null))
        {
            apartment_name = "";
        }


        // The delivery type overrides the streetFullAddress and addressLatLong arguments. For
        // "pick_up" it uses the stored restaurant address and the stored coordinates joined as
        // "lat,lng", so 12.5 and 77.25 give "12.5,77.25". For "delivery" it uses the address and
        // coordinates held in Constants. Any other type keeps the caller's values. delivery_type
        // must be non-null, since equals on null throws.
        if(delivery_type.equals("pick_up"))
        {
            streetFullAddress = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS);
            addressLatLong = (preferenceStorage.getDoubleData(PreferenceStorage.KEY_LATITUDE) + "," + preferenceStorage.getDoubleData(PreferenceStorage.KEY_LONGITUDE));
        }

        if(delivery_type.equals("delivery"))
        {
            streetFullAddress = Constants.mapAddress;
            addressLatLong = (Constants.lat + "," + Constants.lng);
        }




        // The call is built here but only sent by enqueue below. The log that follows records the
        // address values after the overrides above.
        Call<Place_Order> call = RestClient.getApiClient(Constants.baseUrl).placeOrder(clientToken,apiKey,Constants.Hack_api_key,mID,landMark,streetFullAddress,contact,apartment_name,date,time,addressLatLong,delivery_type,trans_type_, voucher_code, voucher_amt, voucher_type,cartItemsInJsonArray);
        Log.i("clientTokenclient",mID+"=mID\n"+
                streetFullAddress+"=street\n" +
                contact+"=contact\n"+
                apartment_name+"=location\n"+
                date+"=date\n"+
                time+"=time\n"+
                addressLatLong+"=address\n"+
                delivery_type+"=trans_type\n"+
                trans_type_+"=trans_type_\n"+
                voucher_code+"=voucher_code\n"+
                voucher_amt+"=voucher_amt\n"+
                voucher_type+"=voucher_type");


        call.enqueue(new Callback<Place_Order>() {
            @Override
            public void onResponse(Call<Place_Order> call, Response<Place_Order> response)
            {
                Log.i("getMsggetMsg",response.body() != null ? String.valueOf(response.body().getMsg()) : String.valueOf(response.code()));
                // Only a non-null body reaches isOrderPlaced. An error status is logged with its
                // HTTP code and gives the view no callback, while a network failure below calls
                // isOrderPlaced(null).
                if (response.body() != null) {
                    finalCartItemsView.isOrderPlaced(response.body());
                }


            }

            @Override
            public void onFailure(Call<Place_Order> call, Throwable t)
            {
                Log.i("getMsggetMsg",String.valueOf(t.getMessage()));
                finalCartItemsView.isOrderPlaced(null);
            }
        });
    }
}
