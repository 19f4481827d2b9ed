/*
 * Shows the order summary before checkout and places the order. The cart is read from the local
 * SQLite tables and turned into a JSON array. That array and any coupon code go through the
 * presenter, which fetches server-priced totals that fill the item list, taxes, discount and
 * totals. Choosing a payment method in a dialog calls placeOrder on the presenter built by the
 * last loadCartDetails call, so a load must happen first. orderAmountPayable is set in
 * successFetch and read in isOrderPlaced, which saves the order keys to preferences and opens
 * either the receipt screen or a payment web page.
 */
package com.zalrenix.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrenix.R;
import com.zalrenix.adapters.LoadCartItemsAdapter;
import com.zalrenix.adapters.ShowPaymentOtionAdapter;
import com.zalrenix.adapters.ShowTaxesAdapter;
import com.zalrenix.model.FinalCartItemsPresenterImpl;
import com.zalrenix.pojo.LoadCartItems.LoadCartItems;
import com.zalrenix.pojo.PlaceOrder.Place_Order;
import com.zalrenix.pojo.restarurantlist.Payment_List;
import com.zalrenix.presenter.FinalCartItemsPresenter;
import com.zalrenix.sqlite_database.Sqlite_Pojo;
import com.zalrenix.sqlite_database.Sqlite_Pojo_Custom;
import com.zalrenix.utils.ConstantMethods;
import com.zalrenix.utils.Constants;
import com.zalrenix.utils.PreferenceStorage;
import com.zalrenix.view.FinalCartItemsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the presenter's view. The presenter reports back through successFetch for cart loads and
 * through isOrderPlaced for order placement.
 */
public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView, View.OnClickListener {

    TextView txtTotalAmtPayble, txtTaxType, txtTaxAmount, txtDeliveryCharges, txtDeliveryChargesAmt;
    RecyclerView recyclerViewLoadCart, recyclerViewShowTaxes;
    TextView txtItemTotal, txtSubTotalAmount, txtDiscountPrice, txtTotalAmount, txtDiscountLable;
    TextView txtTotalItemCount;
    LinearLayout layoutDiscoutShow;
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    /**
     * Points at the shared Constants.paymentOptionsAvailable list, so checked flags set here are
     * written into that shared list.
     */
    List<Payment_List> payment_lists;
    /**
     * Payment type sent with the order. It is "" when nothing is chosen, "cod" for cash on
     * delivery, and otherwise the name the adapter reports.
     */
    String paymentType;
    /**
     * A new presenter is built on every loadCartDetails call. ConfirmOrder uses whichever was
     * built last, and it stays null until the first online load.
     */
    FinalCartItemsPresenter finalCartItemsPresenter;
    private ImageView imgBackBtn;
    private TextView txtToolbarTitle;
    private ImageView imgLoginOrLogout, imgGiftIcon;
    PreferenceStorage preferenceStorage;
    CardView btnCardViewVoucherCheck;
    EditText etCouponCodeText;
    TextView txtVocherButtonText;
    CardView btnCardViewConfirmOrder;
    SwipeRefreshLayout refreshLayoutFinalCart;
    /**
     * Pretty-printed grand total from the last code "1" response. It is "" until such a response
     * arrives and is saved as the payable amount when an order is placed.
     */
    String orderAmountPayable = "";
    int selectedPayTypePosition = 0;
    TextView txtorderType, txtorderAddress, txtorderTime, txtuserMobile;
    ImageView imgDeliveryIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(FinalCartItems.this);
        Log.i("KEY_ORDER_AMOUNT_PAYAB_",preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        refreshLayoutFinalCart = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutFinalCart);
        // The spinner starts before the first load. Only successFetch stops it, on a response or a
        // null.
        refreshLayoutFinalCart.setRefreshing(true);
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                // A pull-to-refresh disables confirming until a reload returns code "1" and
                // enables it again.
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });

        //Clearing sharedPreference values
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        // Clearing these keys means isOrderPlaced is the only thing that fills them for this
        // visit, so no earlier order id or pay type carries over.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");
        // init must run before loadCartDetails, because loadCartDetails reads etCouponCodeText,
        // which init binds. The refresh listener also needs btnCardViewConfirmOrder from init.
        init();
        setCustomToolBar();
        loadCartDetails();
    }

    private void init() {
        layoutDiscoutShow = (LinearLayout) findViewById(R.id.layoutDiscoutShow);
        imgDeliveryIcon = (ImageView) findViewById(R.id.imgDeliveryIcon);
        txtorderType = (TextView) findViewById(R.id.txtorderType);
        txtorderAddress = (TextView) findViewById(R.id.txtorderAddress);
        txtorderTime = (TextView) findViewById(R.id.txtorderTime);
        txtuserMobile = (TextView) findViewById(R.id.txtuserMobile);
        // Called only after the four order-detail views above are bound, since setInitialData
        // writes to them and reads preferenceStorage.
        setInitialData();
        txtTotalAmtPayble = (TextView) findViewById(R.id.txtCgstCharge);
        txtTaxType = (TextView) findViewById(R.id.txtTaxType);
        txtTaxAmount = (TextView) findViewById(R.id.txtServiceCharge);
        txtDeliveryCharges = (TextView) findViewById(R.id.txtDeliveryCharges);
        txtDeliveryChargesAmt = (TextView) findViewById(R.id.txtIgstCharge);
        txtTotalItemCount = (TextView) findViewById(R.id.txtTotalItemCount);
        txtSubTotalAmount = (TextView) findViewById(R.id.txtSubTotalAmount);
        txtItemTotal = (TextView) findViewById(R.id.txtItemTotal);
        txtDiscountPrice = (TextView) findViewById(R.id.txtDiscountPrice);
        txtTotalAmount = (TextView) findViewById(R.id.txtTotalAmount);
        txtDiscountLable = (TextView) findViewById(R.id.txtDiscountLable);
        txtVocherButtonText = (TextView) findViewById(R.id.txtVocherButtonText);
        btnCardViewConfirmOrder = (CardView) findViewById(R.id.btnCardViewConfirmOrder);
        // Both buttons start disabled. Only a code "1" fetch in successFetch enables them, so no
        // order or coupon action is possible before totals are shown.
        btnCardViewConfirmOrder.setEnabled(false);
        btnCardViewVoucherCheck = (CardView) findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);
        // Only the voucher button is routed to this activity's onClick, which toggles a coupon on
        // or off.
        btnCardViewVoucherCheck.setOnClickListener(this);
        etCouponCodeText = (EditText) findViewById(R.id.etCouponCodeText);

        //Defining RecyclerView for Loading cart Items
        recyclerViewLoadCart = (RecyclerView) findViewById(R.id.recyclerViewLoadCart);
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewShowTaxes = (RecyclerView) findViewById(R.id.recyclerViewShowTaxes);
        recyclerViewShowTaxes.setHasFixedSize(true);
        recyclerViewShowTaxes.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);
        // The title is fixed. The gift and login icons are bound here but left as the layout
        // defines them.
        txtToolbarTitle.setText("Order Summary");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Picks one of four ways to show where the order goes. The dine-in flag is checked first, so
     * it wins over any saved delivery type. Otherwise the saved delivery type is compared with
     * Constants.DELIVERY and then Constants.PICKUP. For example, with dine-in false and the type
     * equal to PICKUP, the screen shows "Pick Up \nAddress", the restaurant address and the chosen
     * time. Any other type, including empty, changes only the address text.
     */
    private void setInitialData() {
        txtuserMobile.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE));
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            //dinein selected
            txtorderType.setText("Lagoon Cafe");
            // The table number comes from the static Constants.TABLE_NUM_SELECTED, not from
            // preferences.
            txtorderAddress.setText("LagoonCafe \n" + preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_NAME) + "\nTable Number : " + Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            txtorderType.setText("Delivery \nAddress");
            // Apartment and landmark come from static Constants fields set elsewhere. The rest of
            // the address comes from the saved full map address.
            txtorderAddress.setText(Constants.mapApartment + ", " + Constants.mapLandmark + ", " + preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
            imgDeliveryIcon.setImageResource(R.drawable.icon_delivery);
            txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
            txtorderType.setText("Pick Up \nAddress");
            txtorderAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS));
            imgDeliveryIcon.setImageResource(R.drawable.icon_takeaway);
            txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        } else {
            txtorderAddress.setText("!Address not selected");
        }
    }

    /**
     * Each call builds a fresh presenter from a new snapshot of the local cart and the coupon text
     * as it stands now. Applying or removing a coupon therefore takes effect only through this
     * reload.
     */
    public void loadCartDetails() {
        if (ConstantMethods.isInternetAvailable(this)) {
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(this, this, getCartItemsInJsonArray(), etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        } else {
            //Display no internet Alert Dialog
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(FinalCartItems.this);
            // The dialog cannot be cancelled. "Stay Here" just closes it and leaves the spinner
            // running. "Retry" calls this method again, which shows another dialog if the device
            // is still offline.
            aBuilder.setMessage("No Internet connection!!").setCancelable(false)
                    .setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    loadCartDetails();
                }
            });

            aBuilder.show();
        }
    }

    @Override
    public void successFetch(LoadCartItems body) {
        // null means the request failed: the spinner stops so the list can be pulled again.
        if (body == null) {
            refreshLayoutFinalCart.setRefreshing(false);
            return;
        }

        // The response is turned back into a JSONObject only to log it. A JSONException here is
        // printed and does not stop the screen from being filled.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            JSONObject jObj = new JSONObject(json);
            Log.i("response", String.valueOf(jObj));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every code stops the spinner. Code "1" fills the summary, code "2" shows the server
        // message in a dialog, and any other code shows a re-login toast.
        if (body.getCode().equals("1")) {
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);
            // New adapters replace the old ones on every successful fetch, so the lists always
            // show the latest server cart.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(this, body.getDetails().getCart().getCart_content()));
            //Setting Taxes
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(this, body.getDetails().getCart().getExtra()));

            //Setting Values
            orderAmountPayable = body.getDetails().getCart().getGrand_total().getAmount_pretty();
            // Counts cart lines, not units. Two lines with quantity 3 each show "2 items".
            txtTotalItemCount.setText(String.valueOf(body.getDetails().getCart().getCart_content().length) + " items");
            // The discount row is shown only when the array is non-empty. Only its first entry is
            // displayed.
            if (body.getDetails().getCart().getDiscount().length != 0) {
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                //Calculating totals
                txtItemTotal.setText(Constants.rupeeSymbol + new Double(body.getDetails().getCart().getSub_total().getAmount()));
                txtDiscountLable.setText(body.getDetails().getCart().getDiscount()[0].getType() + ": ");
                txtDiscountPrice.setText(Constants.rupeeSymbol + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
                Log.i("getDiscount", "=" + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
            } else {
                layoutDiscoutShow.setVisibility(View.GONE);
            }
            txtSubTotalAmount.setText(Constants.rupeeSymbol + body.getDetails().getCart().getSub_total().getAmount_pretty());
            txtTotalAmount.setText(Constants.rupeeSymbol + body.getDetails().getCart().getGrand_total().getAmount_pretty());
        } else if (body.getCode().equals("2")) {
            refreshLayoutFinalCart.setRefreshing(false);
            // Re-enabling the field and resetting the label lets a rejected coupon be edited and
            // applied again. The confirm and voucher buttons keep their current enabled state.
            etCouponCodeText.setEnabled(true);
            txtVocherButtonText.setText("Apply");
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage(body.getMsg()).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            aBuilder.show();
        } else {
            // Any other code stops the spinner and leaves the summary from the last good load on
            // screen.
            refreshLayoutFinalCart.setRefreshing(false);
            Toast.makeText(FinalCartItems.this, "Please re-login", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void isOrderPlaced(Place_Order body) {
        // null means the request failed: the user is told and may confirm again.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }

        // All three keys are saved before either screen opens, so the receipt or payment screen
        // can read the order id, pay type and the amount from the last successful fetch.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,orderAmountPayable);

        // The route is chosen by a substring of the server message. If it contains the
        // placed-order phrase, the receipt opens. Any other message opens the payment web screen
        // with the next-step and success URLs as extras. This activity is not finished, so back
        // returns here.
        if (body.getMsg().contains("Your order has been placed. Reference")) {
            startActivity(new Intent(this, ShowReceipt.class));
        } else {
            Intent intent = new Intent(this, PaymentWebActivity.class);
            intent.putExtra("url", body.getDetails().getNext_step());
            intent.putExtra("success_url", body.getDetails().getSuccess_url());
            startActivity(intent);
        }

    }

    /**
     * Builds one JSON object per row of the local items table, read with an empty filter.
     * Customizable items get a sub_item array of the add-on rows whose random number matches the
     * item's. For example, an item with two matching custom rows gets two entries, each with a
     * "value" of "id|name|price" and the parent's qty. Other items keep sub_item as "". The loops
     * run through every item against every custom row.
     */
    public JSONArray getCartItemsInJsonArray() {
        ArrayList<Sqlite_Pojo> getCartItems = (ArrayList<Sqlite_Pojo>) ConstantMethods.GetItemsFromTable(FinalCartItems.this, "");
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems = (ArrayList<Sqlite_Pojo_Custom>) ConstantMethods.GetCustomItemsFromTable(FinalCartItems.this);
        JSONArray jsonCartItemsArray = new JSONArray();
        for (int i = 0; i < getCartItems.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                // ingredients, discount "0" and is_free_item false are fixed values. Pricing is
                // recomputed by the server from price, qty and the add-ons.
                jsonObject.put("ingredients", "");
                jsonObject.put("price", getCartItems.get(i).getDefaultPrice());
                jsonObject.put("sub_item", "");
                jsonObject.put("item_name", getCartItems.get(i).getItem_name());
                jsonObject.put("item_id", getCartItems.get(i).getItem_id());
                jsonObject.put("order_notes", getCartItems.get(i).getDescription());
                jsonObject.put("qty", getCartItems.get(i).getQty());
                jsonObject.put("cooking_ref", getCartItems.get(i).getQty());
                jsonObject.put("total_price", getCartItems.get(i).getTotal_price());
                jsonObject.put("discount", "0");
                jsonObject.put("is_free_item", false);
                if (getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)) {
                    //Get Sub Item
                    for (int j = 0; j < getCartCustomItems.size(); j++) {
                        if (getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())) {
                            JSONObject jsonCustomObject = new JSONObject();
                            jsonCustomObject.put("subcat_id", getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name", getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            jsonCustomObject.put("value", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID() + "|" + getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME() + "|" + getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
                            jsonCustomObject.put("qty", getCartItems.get(i).getQty());
                            jsonArray.put(jsonCustomObject);
                        }
                    }
                    jsonObject.put("sub_item", jsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonCartItemsArray.put(jsonObject);
        }
        Log.i("jsonCartItemsArray", String.valueOf(jsonCartItemsArray));
        return jsonCartItemsArray;
    }

    public void SelectPaymentOptions(View view) {

        // Cleared each time the dialog opens, so a method picked earlier must be picked again.
        paymentType = "";
        //Show payment options dialog
        final Dialog dialogSelectPaymentType = new Dialog(this);
        dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogSelectPaymentType.getWindow().getAttributes());
        // Full-width, content-height, centred dialog. Its decor background is made transparent so
        // the layout's own background shows.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogSelectPaymentType.getWindow().setAttributes(lp);
        dialogSelectPaymentType.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView recyclerView = (RecyclerView) dialogSelectPaymentType.findViewById(R.id.recyclerViewPaymentOptions);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        payment_lists = new ArrayList<>();
        payment_lists = null;
        payment_lists = Constants.paymentOptionsAvailable;
        // Clears checked flags left in the shared list from an earlier opening, so no method shows
        // as pre-selected.
        for (int i = 0; i < payment_lists.size(); i++) {
            payment_lists.get(i).setChecked(false);
        }
        showPaymentOtionAdapter = new ShowPaymentOtionAdapter(this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position, String PaymentType) {
                // The display name "Cash On Delivery" maps to the code "cod". Any other name is
                // sent as the payment type unchanged.
                if (PaymentType.equals("Cash On Delivery")) {
                    paymentType = "cod";
                } else {
                    paymentType = PaymentType;
                }
                // Keeps exactly one option checked: the tapped position is set true and all others
                // false. The adapter is then refreshed.
                for (int i = 0; i < payment_lists.size(); i++) {
                    if (i == position) {
                        payment_lists.get(i).setChecked(true);
                    } else {
                        payment_lists.get(i).setChecked(false);
                    }
                }
                showPaymentOtionAdapter.notifyDataSetChanged();
                Log.i("paymentType", paymentType);
            }
        });
        recyclerView.setAdapter(showPaymentOtionAdapter);

        Button btnPaymentModeCanclled = (Button) dialogSelectPaymentType.findViewById(R.id.btnPaymentModeCanclled);
        btnPaymentModeCanclled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSelectPaymentType.dismiss();
            }
        });
        Button btnPaymentSelected = (Button) dialogSelectPaymentType.findViewById(R.id.btnPaymentModeSelected);
        btnPaymentSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen, a toast is shown and the dialog stays open.
                if (paymentType.equals("")) {
                    ConstantMethods.ShowToastMsg(FinalCartItems.this, "Please select payment type");
                } else {
                    if (ConstantMethods.isInternetAvailable(FinalCartItems.this)) {
                        ConfirmOrder(paymentType);
                        // The wait toast appears only for cash on delivery. Other methods lead on
                        // to the payment web screen in isOrderPlaced.
                        if (paymentType.equals("cod")) {
                            Toast.makeText(FinalCartItems.this, "Placing your order.please wait..", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //Display no internet Alert Dialog
                        AlertDialog.Builder aBuilder = new AlertDialog.Builder(FinalCartItems.this);
                        aBuilder.setMessage("No Internet connection!!").setCancelable(false)
                                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                        aBuilder.show();
                    }
                    // The dialog closes on both the online and offline paths, so an offline user
                    // must reopen it and pick again.
                    dialogSelectPaymentType.dismiss();
                }
            }
        });
        dialogSelectPaymentType.show();
    }

    private void ConfirmOrder(String paymentType) {
        Log.i("yyyyMMDD__", preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            // For dine-in, the shared static address and time fields are overwritten with "-"
            // before sending. These values stay in Constants for the rest of the process.
            Constants.mapLandmark = "-";
            Constants.mapStreet = "-";
            Constants.mapCity = "-";
            Constants.mapState = "-";
            Constants.mapPincode = "-";
            Constants.mapApartment = "-";
            Constants.yyyyMMDD = "-";
            Constants.hhMM = "-";
            Constants.mapAddress = "-";
        }
        ConstantMethods.getCurrentTime();
        // Uses the presenter from the last loadCartDetails call. The cart JSON is rebuilt here
        // rather than reused, so it reflects the local tables at confirm time. The saved full
        // address is passed twice, and the current coupon text is sent as well.
        finalCartItemsPresenter.placeOrder
                (preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        Constants.API_KEY,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        Constants.mapLandmark,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE),
                        Constants.mapApartment,
                        Constants.yyyyMMDD,
                        Constants.hhMM,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE),
                        paymentType,
                        etCouponCodeText.getText().toString(),
                        "",
                        "",
                        getCartItemsInJsonArray()
                );
    }

    @Override
    public void onClick(View v) {
        // The enabled state of the coupon field records whether a coupon is applied. Enabled means
        // none is applied: this disables the field, bolds it, relabels the button "Remove" and
        // reloads with the code. Disabled means one is applied: this re-enables the field, clears
        // the text and reloads without it. Empty text only shows a toast.
        if (v.getId() == R.id.btnCardViewVoucherCheck) {
            if (!etCouponCodeText.getText().toString().equals("") && !etCouponCodeText.getText().toString().equals(null)) {
                if (etCouponCodeText.isEnabled()) {
                    //Apply Coupon
                    etCouponCodeText.setEnabled(false);
                    etCouponCodeText.setTypeface(etCouponCodeText.getTypeface(), Typeface.BOLD);
                    txtVocherButtonText.setText("Remove");
                    loadCartDetails();
                } else {
                    //Remove Coupon
                    etCouponCodeText.setEnabled(true);
                    txtVocherButtonText.setText("Apply");
                    etCouponCodeText.setText("");
                    loadCartDetails();
                }
            } else {
                ConstantMethods.ShowToastMsg(FinalCartItems.this, "Please enter Promo/Coupon code");
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
