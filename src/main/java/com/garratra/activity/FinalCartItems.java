/*
 * Shows the order summary for the current cart and places the order. On create it clears the saved
 * order id, pay type and payable amount, fills the order block from preferences, and asks a
 * presenter for cart details built from the local cart tables and any applied coupon. successFetch
 * then fills the item and tax lists and the totals, and enables the confirm and voucher buttons.
 * The coupon field's enabled state is shared state: disabled means a coupon is applied, and both
 * loadCartDetails and ConfirmOrder read it. SelectPaymentOptions picks a payment type in a dialog
 * and calls ConfirmOrder. isOrderPlaced saves the order values and opens either the receipt or a
 * payment web page.
 */
package com.garratra.activity;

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

import com.garratra.R;
import com.garratra.adapters.LoadCartItemsAdapter;
import com.garratra.adapters.ShowPaymentOtionAdapter;
import com.garratra.adapters.ShowTaxesAdapter;
import com.garratra.model.FinalCartItemsPresenterImpl;
import com.garratra.pojo.LoadCartItems.LoadCartItems;
import com.garratra.pojo.PlaceOrder.Place_Order;
import com.garratra.pojo.restarurantlist.Payment_List;
import com.garratra.presenter.FinalCartItemsPresenter;
import com.garratra.sqlite_database.Sqlite_Pojo;
import com.garratra.sqlite_database.Sqlite_Pojo_Custom;
import com.garratra.utils.ConstantMethods;
import com.garratra.utils.Constants;
import com.garratra.utils.PreferenceStorage;
import com.garratra.view.FinalCartItemsView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts both as the view the presenter reports back to and as the click listener, which is
 * registered here only for the voucher button.
 */
public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView, View.OnClickListener {

    TextView txtuserMobile, txtorderAddress, txtorderTime, txtTaxType, txtTaxAmount, txtSubTotalAmount,
            txtTotalItemCount, txtItemTotal, txtDiscountLable, txtDiscountPrice, txtTotalAmount, txtTotalAmtPayble,
            txtVocherButtonText,txtEstmatedTime;
    EditText etCouponCodeText;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;
    private TextView txtToolbarTitle;
    CardView btnCardViewConfirmOrder, btnCardViewVoucherCheck;

    ImageView imgDeliveryIcon;
    TextView txtorderType, txtDeliveryCharges, txtDeliveryChargesAmt;

    RecyclerView recyclerViewLoadCart, recyclerViewShowTaxes;

    FinalCartItemsPresenter finalCartItemsPresenter;
    PreferenceStorage preferenceStorage;

    /**
     * paymentType is set only by the payment dialog. orderAmountPayable holds the grand total text
     * from the last successful fetch and is saved when an order is placed.
     */
    String paymentType,orderAmountPayable="";

    LinearLayout layoutDiscoutShow;
    SwipeRefreshLayout refreshLayoutFinalCart;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        // The stock action bar is hidden because setCustomToolBar drives the layout's own toolbar
        // views.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);

        // Logs the payable amount left from an earlier order, before the lines below clear it.
        Log.i("KEY_ORDER_AMOUNT_PAYAB_",preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        refreshLayoutFinalCart = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutFinalCart);

        // The spinner stays on until successFetch gets an answer.
        refreshLayoutFinalCart.setRefreshing(true);
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                // Confirm stays off during a reload until successFetch re-enables it on code "1",
                // so no order is placed while the cart is being fetched again.
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });
        // These three keys stay empty until isOrderPlaced stores the new order's id, pay type and
        // amount.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");
        // init must run before loadCartDetails, because loadCartDetails reads etCouponCodeText and
        // the refresh listener touches btnCardViewConfirmOrder.
        init();
        setCustomToolBar();
        loadCartDetails();
    }

    /**
     * Binds views and sets up both lists; the confirm and voucher buttons start disabled until the
     * first fetch with code "1".
     */
    private void init() {

        layoutDiscoutShow = (LinearLayout) findViewById(R.id.layoutDiscoutShow);
        imgDeliveryIcon = (ImageView) findViewById(R.id.imgDeliveryIcon);
        txtorderType = (TextView) findViewById(R.id.txtorderType);
        txtorderAddress = (TextView) findViewById(R.id.txtorderAddress);
        txtorderTime = (TextView) findViewById(R.id.txtorderTime);
        txtuserMobile = (TextView) findViewById(R.id.txtuserMobile);

        // Runs here because setInitialData needs only the four order views bound just above, plus
        // the preference storage created in onCreate.
        setInitialData();

        // Fields are bound by the layout ids shown, which do not always match the field names,
        // e.g. txtTotalAmtPayble uses txtCgstCharge.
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
        btnCardViewConfirmOrder.setEnabled(false);

        btnCardViewVoucherCheck = (CardView) findViewById(R.id.btnCardViewVoucherCheck);
        // Clicks go to this activity's onClick, which handles only this button's id.
        btnCardViewVoucherCheck.setEnabled(false);
        btnCardViewVoucherCheck.setOnClickListener(this);
        etCouponCodeText = (EditText) findViewById(R.id.etCouponCodeText);


        recyclerViewLoadCart = (RecyclerView) findViewById(R.id.recyclerViewLoadCart);
        // Both lists get a vertical LinearLayoutManager; their adapters are set later, in
        // successFetch.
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

        txtToolbarTitle.setText("Order Summary");

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back arrow takes the same path as the system back key.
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
     * The dine-in flag is checked first and wins over the delivery type, e.g. dine-in true with
     * type DELIVERY still shows the dine-in block. Delivery and pickup also show the saved time;
     * when none match, only the address text changes and type, icon and time keep their layout
     * values.
     */
    private void setInitialData() {
        txtuserMobile.setText(preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_MOBILE));

        if (preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_REST_DINEIN)) {
            txtorderType.setText("Sample Cafe");
            // The table number comes from the static Constants.TABLE_NUM_SELECTED, not from
            // preferences.
            txtorderAddress.setText("SampleCafe \n" + preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_NAME) + "\nTable Number : " + Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        } else if (preferenceStorage.getStringData(preferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)
                ) {
            txtorderType.setText("Delivery \nAddress");
            // Joins the static apartment and landmark values with the saved full address, as
            // "apartment, landmark, full address".
            txtorderAddress.setText(Constants.mapApartment + ", " + Constants.mapLandmark + ", " + preferenceStorage.getStringData(preferenceStorage.KEY_MAP_FULL_ADDRESS));
            imgDeliveryIcon.setImageResource(R.drawable.icon_delivery);
            txtorderTime.setText(preferenceStorage.getStringData(preferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        } else if (preferenceStorage.getStringData(preferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
            txtorderType.setText("Pick Up \nAddress");
            txtorderAddress.setText(preferenceStorage.getStringData(preferenceStorage.KEY_REST_ADDRESS));
            imgDeliveryIcon.setImageResource(R.drawable.icon_takeaway);
            txtorderTime.setText(preferenceStorage.getStringData(preferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        } else {
            txtorderAddress.setText("!Address not selected");
        }
    }

    /**
     * Each call builds a new presenter from the current cart tables and applied coupon. ConfirmOrder
     * places the order through the presenter created by the most recent call.
     */
    public void loadCartDetails() {
        if (ConstantMethods.isInternetAvailable(this)) {
            // The coupon argument is empty while the field is enabled and is the typed code while
            // it is disabled. Example: typing a code and tapping Apply disables the field, so this
            // request carries that code; after Remove, the field is enabled and cleared, so "" is
            // sent.
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(FinalCartItems.this, this, getCartItemsInJsonArray(), etCouponCodeText.isEnabled() ? "" : etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            // The dialog cannot be dismissed by tapping outside it. Retry calls this method again,
            // which checks the connection again and may show the same dialog.
            aBuilder.setMessage("No Internet connection!!").setCancelable(false)
                    .setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            refreshLayoutFinalCart.setRefreshing(false);
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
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

        // The body is turned into JSON only to log it; a JSONException here is printed and the
        // fetch goes on.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            Log.i("response", String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code "1" is the success path, and the only place that enables the confirm and voucher
        // buttons.
        if (body.getCode().equals("1")) {
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);
            // New adapters replace the old ones on every successful fetch.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(FinalCartItems.this, body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(FinalCartItems.this, body.getDetails().getCart().getExtra()));

            // Saved so isOrderPlaced can store the amount that was shown, without fetching again.
            orderAmountPayable=body.getDetails().getCart().getGrand_total().getAmount_pretty();

            // Counts cart lines, not units: two lines with quantities 3 and 1 give "2 items".
            txtTotalItemCount.setText(String.valueOf(body.getDetails().getCart().getCart_content().length)+" items");
            // The discount block shows only when the discount array has entries, and only its
            // first entry is displayed. The item total goes through a Double, so an amount of 250
            // shows as "250.0", while the other totals use the pretty string.
            if (body.getDetails().getCart().getDiscount().length != 0) {
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                txtItemTotal.setText(Constants.rupeeSymbol+new Double(body.getDetails().getCart().getSub_total().getAmount()));
                txtDiscountLable.setText(body.getDetails().getCart().getDiscount()[0].getType() + ": ");
                txtDiscountPrice.setText(Constants.rupeeSymbol + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
                Log.i("getDiscount", "=" + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
            }else {
                layoutDiscoutShow.setVisibility(View.GONE);
            }
            txtSubTotalAmount.setText(Constants.rupeeSymbol + body.getDetails().getCart().getSub_total().getAmount_pretty());
            txtTotalAmount.setText(Constants.rupeeSymbol + body.getDetails().getCart().getGrand_total().getAmount_pretty());
        }else if (body.getCode().equals("2")) {
            refreshLayoutFinalCart.setRefreshing(false);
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
        }  else {
            refreshLayoutFinalCart.setRefreshing(false);
            Toast.makeText(this, "Please re-login", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void isOrderPlaced(Place_Order body) {
        // null means the request failed: the user is told and may confirm again.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Stores the order id and pay type from the response, and the grand total from the last
        // successful fetch.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, orderAmountPayable);

        // The response message decides the next screen: text with the order-placed phrase opens
        // the receipt. Any other text opens PaymentWebActivity with the next-step URL and the
        // success URL as extras.
        if (body.getMsg().contains("Your order has been placed. Reference")) {
            startActivity(new Intent(FinalCartItems.this, ShowReceipt.class));
        }else {
            Intent webviewIntent=new Intent(FinalCartItems.this,PaymentWebActivity.class);
            webviewIntent.putExtra("url",body.getDetails().getNext_step());
            webviewIntent.putExtra("success_url",body.getDetails().getSuccess_url());
            startActivity(webviewIntent);
        }
    }

    /**
     * Builds one JSON object per row of the item table. Customizable items get a sub_item array
     * with the add-ons from the custom table whose random number matches the item's; other items
     * keep sub_item as "". It runs on each loadCartDetails and again in ConfirmOrder, so the order
     * carries the tables as they are at confirm time.
     */
    public JSONArray getCartItemsInJsonArray() {
        ArrayList<Sqlite_Pojo> getCartItems = (ArrayList<Sqlite_Pojo>) ConstantMethods.GetItemsFromTable(this, "");
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems = (ArrayList<Sqlite_Pojo_Custom>) ConstantMethods.GetCustomItemsFromTable(this);

        JSONArray jsonCartItemsArray = new JSONArray();

        for (int i = 0; i < getCartItems.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            // If a put throws, the rest of that item is skipped, but the partly filled object is
            // still appended below.
            try {
                jsonObject.put("ingredients", "");
                jsonObject.put("price", getCartItems.get(i).getDefaultPrice());
                jsonObject.put("sub_item", "");
                jsonObject.put("item_name", getCartItems.get(i).getItem_name());
                jsonObject.put("item_id", getCartItems.get(i).getItem_id());
                jsonObject.put("order_notes", getCartItems.get(i).getDescription());
                jsonObject.put("qty", getCartItems.get(i).getQty());
                jsonObject.put("cooking_ref", "");
                jsonObject.put("total_price", getCartItems.get(i).getTotal_price());
                jsonObject.put("discount", "0");
                jsonObject.put("is_free_item", false);

                if (getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)) {
                    // Every custom row is checked for each item, so an item with three matching
                    // add-ons gets three sub_item entries.
                    for (int j = 0; j < getCartCustomItems.size(); j++) {
                        if (getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())) {
                            JSONObject jsonCustomObject = new JSONObject();
                            jsonCustomObject.put("subcat_id", getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name", getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            // Packs the add-on as "id|name|price"; each add-on also takes the
                            // parent item's quantity.
                            jsonCustomObject.put("value", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID() + "|"
                                    + getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME() + "|"
                                    + getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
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

    List<Payment_List> payment_lists;
    /**
     * Opens a single-choice payment dialog. Selected needs a choice; Cancel closes the dialog
     * without placing an order.
     */
    public void SelectPaymentOptions(View view) {
        // Reset so a choice from an earlier dialog is not carried into this one.
        paymentType = "";
        final Dialog dialogSelectPaymentType = new Dialog(this);
        dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogSelectPaymentType.getWindow().getAttributes());
        // The dialog spans the screen width and is centred; the transparent decor background lets
        // the layout's own background show.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogSelectPaymentType.getWindow().setAttributes(lp);

        dialogSelectPaymentType.getWindow().getDecorView()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView = (RecyclerView) dialogSelectPaymentType.findViewById(R.id.recyclerViewPaymentOptions);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(FinalCartItems.this));

        payment_lists = new ArrayList<>();
        payment_lists = null;
        // From here the field refers to the static list itself, so the setChecked calls below
        // change the entries in Constants.paymentOptionsAvailable.
        payment_lists = Constants.paymentOptionsAvailable;

        // Clears all marks so no option shows as selected when the dialog opens.
        for (int i = 0; i < payment_lists.size(); i++) {
            payment_lists.get(i).setChecked(false);
        }

        showPaymentOtionAdapter = new ShowPaymentOtionAdapter(this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position, String name) {
                // "Cash On Delivery" is sent as "cod"; any other option is sent by its displayed
                // name.
                if (name.equals("Cash On Delivery")) {
                    paymentType = "cod";
                } else {
                    paymentType = name;
                }
                // Keeps one selection: choosing position 2 checks entry 2 and unchecks all the
                // others.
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
                // With no choice, the dialog stays open. Otherwise it is dismissed whether or not
                // the order could be sent.
                if (paymentType.equals("")) {
                    ConstantMethods.ShowToastMsg(FinalCartItems.this, "Please select payment type");
                } else {
                    if (ConstantMethods.isInternetAvailable(FinalCartItems.this)) {
                        // The result arrives later through isOrderPlaced; the toast for "cod" only
                        // tells the user to wait.
                        ConfirmOrder(paymentType);
                        if (paymentType.equals("cod")) {
                            Toast.makeText(FinalCartItems.this, "Placing your order.please wait..", Toast.LENGTH_SHORT).show();
                        }
                    } else {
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
                    dialogSelectPaymentType.dismiss();
                }
            }
        });
        dialogSelectPaymentType.show();
    }

    /**
     * Sends the order through the presenter created by the last loadCartDetails, with the payment
     * type chosen in the dialog.
     */
    private void ConfirmOrder(String paymentType) {
        Log.i("yyyyMMDD__",preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        // Dine-in orders carry no address or delivery time
        if (preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_REST_DINEIN)
                ) {
            // These are static fields, so after a dine-in order the dashes stay in place for any
            // other code that reads them.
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
        // The coupon field is disabled only while a coupon is applied, so a code is sent only in
        // that state. Typed but unapplied or rejected codes are not sent.
        finalCartItemsPresenter.placeOrder(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                Constants.API_KEY, preferenceStorage.getStringData(preferenceStorage.KEY_SELECTED_MERCHANTID),
                Constants.mapLandmark, preferenceStorage.getStringData(preferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE),
                Constants.mapApartment, Constants.yyyyMMDD, Constants.hhMM, preferenceStorage.getStringData(preferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(preferenceStorage.KEY_DELIVERY_TYPE), paymentType,
                etCouponCodeText.isEnabled() ? "" : etCouponCodeText.getText().toString(),
                "", "",
                getCartItemsInJsonArray());
    }

    ShowPaymentOtionAdapter showPaymentOtionAdapter;

    @Override
    public void onClick(View v) {

        // The voucher button toggles between Apply and Remove, based on whether the coupon field
        // is enabled.
        if (v.getId() == R.id.btnCardViewVoucherCheck) {
            if (etCouponCodeText.getText().toString().equals("") || etCouponCodeText.getText().toString().equals(null)) {
                ConstantMethods.ShowToastMsg(FinalCartItems.this, "Please enter Promo/Coupon code");
            } else {
                // An enabled field means no coupon is applied yet, so this is the Apply path.
                if (etCouponCodeText.isEnabled()) {
                    // Offline, the field stays open: nothing is sent, so nothing is applied.
                    if (!ConstantMethods.isInternetAvailable(this)) {
                        ConstantMethods.ShowToastMsg(FinalCartItems.this, "No Internet connection!!");
                        return;
                    }
                    // The field must be disabled before loadCartDetails runs, because that call
                    // sends the code only while the field is disabled. If code "2" comes back, the
                    // field is enabled again.
                    etCouponCodeText.setEnabled(false);
                    etCouponCodeText.setTypeface(etCouponCodeText.getTypeface(), Typeface.BOLD);

                    txtVocherButtonText.setText("Remove");
                    loadCartDetails();
                } else {
                    // Remove: the field is re-enabled and cleared before the reload, so the new
                    // request sends "" and the totals are fetched without the coupon.
                    etCouponCodeText.setEnabled(true);
                    txtVocherButtonText.setText("Apply");
                    etCouponCodeText.setText("");
                    loadCartDetails();
                }

            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the fonts it is set up with apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
