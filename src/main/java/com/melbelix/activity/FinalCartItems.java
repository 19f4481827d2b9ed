/*
 * Shows the order summary before checkout. It reads the locally stored cart and sends it as JSON,
 * with any coupon code, to a presenter, then fills the item list, taxes, discount and totals from
 * the reply in successFetch. The confirm and voucher buttons stay disabled until a fetch returns
 * status "1". Every reload, whether from a pull, a coupon apply or remove, or a retry, builds a
 * new presenter from the current cart and coupon text. Choosing a payment type in a dialog calls
 * ConfirmOrder, which places the order through that same presenter. isOrderPlaced then stores the
 * order id, payment type and payable amount in preferences and opens either the receipt or a
 * payment web page.
 */
package com.melbelix.activity;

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
import com.melbelix.R;
import com.melbelix.adapters.LoadCartItemsAdapter;
import com.melbelix.adapters.ShowPaymentOtionAdapter;
import com.melbelix.adapters.ShowTaxesAdapter;
import com.melbelix.model.FinalCartItemsPresenterImpl;
import com.melbelix.pojo.LoadCartItems.LoadCartItems;
import com.melbelix.pojo.PlaceOrder.Place_Order;
import com.melbelix.pojo.restarurantlist.Payment_List;
import com.melbelix.presenter.FinalCartItemsPresenter;
import com.melbelix.sqlite_database.Sqlite_Pojo;
import com.melbelix.sqlite_database.Sqlite_Pojo_Custom;
import com.melbelix.utils.ConstantMethods;
import com.melbelix.utils.Constants;
import com.melbelix.utils.PreferenceStorage;
import com.melbelix.view.FinalCartItemsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as the presenter's view, receiving fetch and order results through successFetch and
 * isOrderPlaced, and as the click listener for the voucher button.
 */
public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView, View.OnClickListener {


    TextView txtorderType, txtorderAddress, txtorderTime, txtuserMobile, txtTotalAmtPayble, txtTaxType, txtTaxAmount, txtTotalItemCount, txtSubTotalAmount,
            txtItemTotal, txtDiscountLable, txtDiscountPrice, txtTotalAmount, txtVocherButtonText;

    TextView txtDeliveryCharges, txtDeliveryChargesAmt;

    CardView btnCardViewConfirmOrder, btnCardViewVoucherCheck;
    SwipeRefreshLayout refreshLayoutFinalCart;
    RecyclerView recyclerViewLoadCart, recyclerViewShowTaxes;
    PreferenceStorage preferenceStorage;
    FinalCartItemsPresenter finalCartItemsPresenter;
    ImageView imgDeliveryIcon;
    LinearLayout layoutDiscoutShow;
    EditText etCouponCodeText;
    /**
     * Grand total text from the last status "1" fetch. isOrderPlaced saves it as the payable
     * amount, so it is still "" if no fetch has succeeded.
     */
    String orderAmountPayable = "";
    int selectedPayTypePosition = 0;


    /**
     * Payment code sent with the order: "cod" for cash on delivery, otherwise the option's name.
     * It is reset to "" each time the dialog opens.
     */
    String paymentType;
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    /**
     * Once the dialog opens, this refers to the shared Constants.paymentOptionsAvailable list, so
     * its checked flags are changed in place.
     */
    List<Payment_List> payment_lists;


    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);

        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);

        Log.i("KEY_ORDER_AMOUNT_PAYAB_", preferenceStorage.getStringData(preferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        refreshLayoutFinalCart = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutFinalCart);
        // The indicator stays on until a response, and the confirm button is disabled for the
        // reload so an order can't be placed on stale totals.
        refreshLayoutFinalCart.setRefreshing(true);

        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });

        // Clears the previous order's id, payment type and payable amount, so earlier values don't
        // stay in preferences until isOrderPlaced writes new ones. The log line above reads the
        // amount before it is cleared.
        preferenceStorage.saveStringData(preferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(preferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(preferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");

        // init must run before loadCartDetails, which reads etCouponCodeText, and before any reply
        // reaches successFetch, which writes to the views it binds.
        this.init();

        this.setCustomToolBar();

        this.loadCartDetails();

    }

    private void init() {

        layoutDiscoutShow = (LinearLayout) findViewById(R.id.layoutDiscoutShow);

        imgDeliveryIcon = (ImageView) findViewById(R.id.imgDeliveryIcon);
        txtorderType = (TextView) findViewById(R.id.txtorderType);
        txtorderAddress = (TextView) findViewById(R.id.txtorderAddress);
        txtorderTime = (TextView) findViewById(R.id.txtorderTime);
        txtuserMobile = (TextView) findViewById(R.id.txtuserMobile);

        // Runs after the header views above are bound. It needs preferenceStorage, which onCreate
        // creates before calling init.
        setInitialData();

        //Payment details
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
        // Both buttons start disabled, and only a status "1" reply in successFetch enables them.
        btnCardViewConfirmOrder.setEnabled(false);

        btnCardViewVoucherCheck = (CardView) findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);
        btnCardViewVoucherCheck.setOnClickListener(this);

        etCouponCodeText = (EditText) findViewById(R.id.etCouponCodeText);
        //Load Cart details
        recyclerViewLoadCart = (RecyclerView) findViewById(R.id.recyclerViewLoadCart);
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(this));

        //show taxes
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

                onBackPressed();

            }
        });
    }

    /**
     * Finishes the activity after the default back handling. The toolbar back icon also reaches
     * this method.
     */
    public void onBackPressed() {

        super.onBackPressed();

        finish();
    }

    /**
     * Fills the order header from preferences. Dine-in is checked first and takes priority over
     * the delivery type. Otherwise the stored type is compared with Constants.DELIVERY and
     * Constants.PICKUP. Any other value shows only a not-selected message and leaves the type and
     * time text untouched; dine-in shows no time.
     */
    private void setInitialData() {
        txtuserMobile.setText(preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_MOBILE));


        if (preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_REST_DINEIN)) {
            txtorderType.setText("Bora Bora");
            txtorderAddress.setText("BoraBora \n" + preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_NAME) +"\nTable Number : "+Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);

        } else if (preferenceStorage.getStringData(preferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            txtorderType.setText("Delivery \nAddress");
            // Apartment and landmark come from shared Constants fields, which ConfirmOrder sets to
            // "-" for dine-in orders.
            txtorderAddress.setText(Constants.mapApartment + ", " + Constants.mapLandmark + ", " + preferenceStorage.getStringData(preferenceStorage.KEY_MAP_FULL_ADDRESS));
            imgDeliveryIcon.setImageResource(R.drawable.icon_delivery);
            txtorderTime.setText(preferenceStorage.getStringData(preferenceStorage.KEY_SELECTED_DELIVERY_TIME));

        } else if (preferenceStorage.getStringData(preferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
            txtorderType.setText("Pick Up \nAddress");
            txtorderAddress.setText(preferenceStorage.getStringData(preferenceStorage.KEY_REST_ADDRESS));
            imgDeliveryIcon.setImageResource(R.drawable.icon_takeaway);
            txtorderTime.setText(preferenceStorage.getStringData(preferenceStorage.KEY_SELECTED_DELIVERY_TIME));

        } else
            txtorderAddress.setText("!Address not selected");

    }


    //load cart items
    public void loadCartDetails() {
        // Each call builds a new presenter from the cart as it is now and the coupon text
        // currently in the field, so an emptied field reloads totals without a coupon.
        // ConfirmOrder later reuses the last presenter built here.
        if (ConstantMethods.isInternetAvailable(this)) {
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(this, this, getCartItemsInJsonArray(), etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();

        } else {
            // Offline: Retry closes the alert and calls this method again, which shows another
            // alert if still offline; Stay Here only closes it. A refresh indicator that is
            // already running keeps spinning, because successFetch is not called.
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false)

                    .setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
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

        // The reply is serialised back to JSON only for logging. A JSONException here is printed
        // and does not stop the screen update.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            Log.i("response", String.valueOf(new JSONObject(json)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every status stops the refresh indicator. Only status "1" enables the confirm and voucher
        // buttons; every other status and the offline path leave them as they were.
        if (body.getCode().equals("1")) {
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);

            // Both lists get new adapters on every successful fetch, which replaces the earlier
            // rows.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(this, body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(this, body.getDetails().getCart().getExtra()));

            orderAmountPayable = body.getDetails().getCart().getGrand_total().getAmount_pretty();

            // The count is cart rows, not quantities: two rows with qty 3 each show "2 items".
            txtTotalItemCount.setText(String.valueOf(body.getDetails().getCart().getCart_content().length) + " items");

            // Only the first discount entry's type and amount are shown, and with no entries the
            // discount block is hidden. The item total wraps the raw sub-total in a Double, so 250
            // shows as "250.0". The sub-total line below uses the formatted amount instead.
            if (body.getDetails().getCart().getDiscount().length != 0) {
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                txtItemTotal.setText(Constants.rupeeSymbol + new Double(body.getDetails().getCart().getSub_total().getAmount()));
                txtDiscountLable.setText(body.getDetails().getCart().getDiscount()[0].getType() + ": ");
                txtDiscountPrice.setText(Constants.rupeeSymbol + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
                Log.i("getDiscount", "=" + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
            } else
                layoutDiscoutShow.setVisibility(View.GONE);


            txtSubTotalAmount.setText(Constants.rupeeSymbol + body.getDetails().getCart().getSub_total().getAmount_pretty());
            txtTotalAmount.setText(Constants.rupeeSymbol + body.getDetails().getCart().getGrand_total().getAmount_pretty());


        } else if (body.getCode().equals("2")) {
            // Status "2" undoes the locked coupon state that onClick set, so the user can edit or
            // retry the code. The refresh indicator stops; the confirm button is left as it was.
            refreshLayoutFinalCart.setRefreshing(false);
            etCouponCodeText.setEnabled(true);
            txtVocherButtonText.setText("Apply");
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(FinalCartItems.this);
            aBuilder.setMessage(body.getMsg()).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            aBuilder.show();

        } else {
            refreshLayoutFinalCart.setRefreshing(false);
            // The list and totals from the last successful fetch stay on screen.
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

        // All three values are saved before the next screen is chosen, so they are in preferences
        // before either screen starts.
        preferenceStorage.saveStringData(preferenceStorage.KEY_ORDER_ID, body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(preferenceStorage.KEY_ORDER_PAY_TYPE, body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(preferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, orderAmountPayable);

        // The next screen depends on the message text. A message containing this sentence opens
        // the receipt. Any other message opens the payment web page, with the server's next-step
        // URL and success URL passed as the extras "url" and "success_url".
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
     * Builds the order payload from the two local tables: one JSON object per cart row, in the
     * order the table returns them. Fields with no stored value are filled with fixed values:
     * empty ingredients and cooking_ref, discount "0" and is_free_item false.
     */
    public JSONArray getCartItemsInJsonArray() {
        ArrayList<Sqlite_Pojo> getCartItems;
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems;

        getCartItems = (ArrayList<Sqlite_Pojo>) ConstantMethods.GetItemsFromTable(FinalCartItems.this, "");
        getCartCustomItems = (ArrayList<Sqlite_Pojo_Custom>) ConstantMethods.GetCustomItemsFromTable(FinalCartItems.this);

        JSONArray jsonCartItemsArray = new JSONArray();
        for (int i = 0; i < getCartItems.size(); i++) {

            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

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


                // For a customised row, sub_item is replaced by an array of that row's add-ons,
                // matched by the shared random number; other rows keep sub_item as "". Example: a
                // customised row with qty 2 and two matching add-ons gets two entries, each with
                // qty 2 and value "id|name|price".
                if (getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)) {
                    for (int j = 0; j < getCartCustomItems.size(); j++) {
                        if (getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())) {

                            JSONObject jsonCustomObject = new JSONObject();

                            jsonCustomObject.put("subcat_id", getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name", getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            jsonCustomObject.put("value", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID() + "|" +
                                    getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME() + "|" + getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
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


    /**
     * Opens the payment-type dialog. Each opening clears paymentType and every checked flag in the
     * shared options, so nothing is preselected.
     */
    public void SelectPaymentOptions(View view) {

        paymentType = "";
        final Dialog dialogSelectPaymentType = new Dialog(this);

        dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);


        // Copies the dialog window's attributes, makes it full screen width and centres it. The
        // transparent drawable replaces the default window background behind the layout.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogSelectPaymentType.getWindow().getAttributes());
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
        // Assigns a reference, not a copy: the checked flags set here and in the listener change
        // the list held in Constants.
        payment_lists = Constants.paymentOptionsAvailable;
        //set payment type false
        for (int i = 0; i < payment_lists.size(); i++) {
            payment_lists.get(i).setChecked(false);
        }
        showPaymentOtionAdapter = new ShowPaymentOtionAdapter(this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position, String name) {

                // "Cash On Delivery" is sent as "cod", and any other option is sent by its display
                // name. Only the tapped position stays checked, and the list is redrawn.
                if (name.equals("Cash On Delivery"))
                    paymentType = "cod";
                else
                    paymentType = name;

                //set payment type true
                for (int i = 0; i < payment_lists.size(); i++) {
                    if (i == position)
                        payment_lists.get(i).setChecked(true);
                    else
                        payment_lists.get(i).setChecked(false);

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
                // With no type chosen, a toast appears and the dialog stays open. Otherwise the
                // dialog closes whether or not the order was sent; when offline, an alert is shown
                // and no order is placed.
                if (paymentType.equals(""))
                    ConstantMethods.ShowToastMsg(FinalCartItems.this, "Please select payment type");
                else {
                    if (ConstantMethods.isInternetAvailable(FinalCartItems.this)) {
                        ConfirmOrder(paymentType);
                        if (paymentType.equals("cod"))
                            Toast.makeText(FinalCartItems.this, "Placing your order.please wait..", Toast.LENGTH_SHORT).show();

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
     * Places the order through the presenter from the last loadCartDetails call, so that call must
     * have run first. The cart is rebuilt from the tables at this moment and sent with the current
     * coupon text.
     */
    private void ConfirmOrder(String paymentType) {
        Log.i("yyyyMMDD__", preferenceStorage.getStringData(preferenceStorage.KEY_SELECTED_DELIVERY_TIME));

        // For dine-in, the shared address, date and time fields are all set to "-" before the
        // request, so those placeholders are sent. The values stay in Constants after this call.
        if (preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_REST_DINEIN)) {
            Constants.mapLandmark = Constants.mapStreet = Constants.mapCity = Constants.mapState =
                    Constants.mapPincode = Constants.mapApartment = Constants.yyyyMMDD = Constants.hhMM = Constants.mapAddress = "-";

        }
        ConstantMethods.getCurrentTime();

        // Landmark, apartment, date and time come from shared Constants fields. The stored full
        // map address fills two of the parameters.
        finalCartItemsPresenter.placeOrder(preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_TOKEN), Constants.API_KEY,
                preferenceStorage.getStringData(preferenceStorage.KEY_SELECTED_MERCHANTID),
                Constants.mapLandmark,
                preferenceStorage.getStringData(preferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_MOBILE),
                Constants.mapApartment,
                Constants.yyyyMMDD,
                Constants.hhMM,
                preferenceStorage.getStringData(preferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(preferenceStorage.KEY_DELIVERY_TYPE),
                paymentType, etCouponCodeText.getText().toString(), "", "",
                getCartItemsInJsonArray());


    }


    @Override
    public void onClick(View v) {


        // The coupon field's enabled state serves as the applied flag, with enabled meaning no
        // coupon is applied. Apply locks and bolds the field, shows "Remove" and reloads with the
        // code. Remove unlocks the field, clears it and reloads without a code. A status "2" reply
        // in successFetch also unlocks it.
        if (v.getId() == R.id.btnCardViewVoucherCheck) {
            if (etCouponCodeText.getText().toString().equals("") || etCouponCodeText.getText().toString().equals(null))
                ConstantMethods.ShowToastMsg(this, "Please enter Promo/Coupon code");
            else {
                if (etCouponCodeText.isEnabled()) {
                    etCouponCodeText.setEnabled(false);
                    etCouponCodeText.setTypeface(etCouponCodeText.getTypeface(), Typeface.BOLD);
                    txtVocherButtonText.setText("Remove");
                    loadCartDetails();
                } else {
                    etCouponCodeText.setEnabled(true);
                    txtVocherButtonText.setText("Apply");
                    etCouponCodeText.setText("");
                    loadCartDetails();
                }
            }

        }
    }

    /**
     * Wraps the base context with Calligraphy so its font handling applies to this activity's
     * views.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
