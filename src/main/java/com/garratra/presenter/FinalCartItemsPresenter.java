/*
 * Declares the two operations a checkout presenter offers: loading cart details and placing an
 * order with fifteen String values plus the cart lines as one JSONArray.
 */
package com.garratra.presenter;

import org.json.JSONArray;

public interface FinalCartItemsPresenter {

    void getCartDetails();

    /**
     * Every value is a positional String, so swapping two arguments still compiles; callers must
     * keep this exact order.
     */
    void placeOrder(String clientToken,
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
                    JSONArray cartItemsInJsonArray);
}
