/*
 * Shows the order summary for the locally stored cart, lets the user apply or remove a coupon,
 * choose a payment option and place the order. onCreate clears the stored order keys, binds the
 * views and calls loadCartDetails, which builds a presenter from the cart tables and the coupon
 * text; the presenter answers through successFetch, which fills the lists and totals and enables
 * the buttons. SelectPaymentOptions opens a dialog whose confirm button calls ConfirmOrder, which
 * reuses that same presenter to place the order. isOrderPlaced then stores the order id, pay type
 * and the amount kept by successFetch, and opens either the receipt or the payment web screen.
 */
package com.lantera.activity;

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

import com.lantera.R;
import com.lantera.adapters.LoadCartItemsAdapter;
import com.lantera.adapters.ShowPaymentOtionAdapter;
import com.lantera.adapters.ShowTaxesAdapter;
import com.lantera.model.FinalCartItemsPresenterImpl;
import com.lantera.pojo.LoadCartItems.LoadCartItems;
import com.lantera.pojo.PlaceOrder.Place_Order;
import com.lantera.pojo.restarurantlist.Payment_List;
import com.lantera.presenter.FinalCartItemsPresenter;
import com.lantera.sqlite_database.Sqlite_Pojo;
import com.lantera.sqlite_database.Sqlite_Pojo_Custom;
import com.lantera.utils.ConstantMethods;
import com.lantera.utils.Constants;
import com.lantera.utils.PreferenceStorage;
import com.lantera.view.FinalCartItemsView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the presenter's view through successFetch and isOrderPlaced, and as the click listener
 * for the voucher button only.
 */
public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView, View.OnClickListener {

    PreferenceStorage preferenceStorage;
    TextView txtDeliveryCharges, txtDeliveryChargesAmt, txtTaxType, txtTaxAmount, txtSubTotalAmount, txtTotalAmount, txtDiscountPrice,
            txtDiscountLable, txtVocherButtonText, txtItemTotal, txtTotalItemCount, txtTotalAmtPayble, txtorderType, txtorderAddress, txtorderTime,
            txtuserMobile, txtEstmatedTime;

    RecyclerView recyclerViewShowTaxes, recyclerViewLoadCart;

    CardView btnCardViewVoucherCheck;
    CardView btnCardViewConfirmOrder;
    EditText etCouponCodeText;
    /**
     * paymentType is set by the payment dialog and read by its confirm button; orderAmountPayable
     * holds the grand total string from the last successful fetch and stays "" until one succeeds.
     */
    String paymentType, orderAmountPayable = "";
    LinearLayout layoutDiscoutShow;
    FinalCartItemsPresenter finalCartItemsPresenter;
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    /**
     * After SelectPaymentOptions runs, this refers to the shared Constants.paymentOptionsAvailable
     * list, so the checked flags set here change that shared list.
     */
    List<Payment_List> payment_lists;
    SwipeRefreshLayout refreshLayoutFinalCart;
    int selectedPayTypePosition = 0;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    ImageView imgDeliveryIcon;


    /**
     * Must run after preferenceStorage is created, because setInitialData reads it, and
     * setInitialData needs the four order views found just above it.
     */
    private void init() {
        layoutDiscoutShow = (LinearLayout) findViewById(R.id.layoutDiscoutShow);
        imgDeliveryIcon = (ImageView) findViewById(R.id.imgDeliveryIcon);
        txtorderType = (TextView) findViewById(R.id.txtorderType);
        txtorderAddress = (TextView) findViewById(R.id.txtorderAddress);
        txtorderTime = (TextView) findViewById(R.id.txtorderTime);
        txtuserMobile = (TextView) findViewById(R.id.txtuserMobile);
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
        // Both buttons stay disabled until successFetch receives code "1", so an order or coupon
        // cannot be sent before totals are known.
        btnCardViewConfirmOrder.setEnabled(false);
        btnCardViewVoucherCheck = (CardView) findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);

        // The voucher button is the only view routed to this activity's onClick; the confirm
        // button is not given a listener here.
        btnCardViewVoucherCheck.setOnClickListener(this);
        etCouponCodeText = (EditText) findViewById(R.id.etCouponCodeText);
        recyclerViewLoadCart = (RecyclerView) findViewById(R.id.recyclerViewLoadCart);
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewShowTaxes = (RecyclerView) findViewById(R.id.recyclerViewShowTaxes);
        recyclerViewShowTaxes.setHasFixedSize(true);
        recyclerViewShowTaxes.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        Log.i("KEY_ORDER_AMOUNT_PAYAB_", preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));
        refreshLayoutFinalCart = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutFinalCart);
        // Shown at once because loadCartDetails is started at the end of onCreate; successFetch
        // turns it off.
        refreshLayoutFinalCart.setRefreshing(true);
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                // Confirm is locked again during a reload so the order cannot be placed against
                // totals that are being replaced.
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });
        // The three order keys are cleared on each entry so values from an earlier order are not
        // left in preferences; isOrderPlaced writes them again.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");
        // init comes before loadCartDetails because loading reads etCouponCodeText, which init
        // binds.
        init();
        setCustomToolBar();
        loadCartDetails();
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The dine-in flag is tested first and wins over the delivery type; delivery shows apartment
     * and landmark from Constants plus the stored full address, pickup shows the restaurant
     * address, and any other delivery type leaves only a placeholder address.
     */
    private void setInitialData() {
        txtuserMobile.setText(preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_MOBILE));
        if (preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_REST_DINEIN)) {
            txtorderType.setText("Sample Bistro");
            txtorderAddress.setText("SampleBistro \n" +
                    preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_NAME) +
                    "\nTable Number : " + Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        } else if ((preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE)).equals(Constants.DELIVERY)) {
            txtorderType.setText("Delivery \nAddress");
            txtorderAddress.setText(Constants.mapApartment + ", " + Constants.mapLandmark
                    + ", " + preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
            imgDeliveryIcon.setImageResource(R.drawable.icon_delivery);
            txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        } else if ((preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE)).equals(Constants.PICKUP)) {
            txtorderType.setText("Pick Up \nAddress");
            txtorderAddress.setText(preferenceStorage.getStringData(preferenceStorage.KEY_REST_ADDRESS));
            imgDeliveryIcon.setImageResource(R.drawable.icon_takeaway);
            txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        } else {
            txtorderAddress.setText("!Address not selected");
        }
    }


    /**
     * Each call builds a fresh presenter from a new snapshot of the cart JSON and the current
     * coupon text, so applying or removing a coupon works by reloading. ConfirmOrder later uses
     * the presenter stored here, so placing an order needs at least one call that found a
     * connection.
     */
    public void loadCartDetails() {
        if (ConstantMethods.isInternetAvailable(FinalCartItems.this)) {
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(FinalCartItems.this, FinalCartItems.this,
                    getCartItemsInJsonArray(), etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(FinalCartItems.this);
            // The dialog cannot be cancelled, so the user must choose; Retry calls this method
            // again and repeats the same check.
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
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
        Gson gson = new GsonBuilder().create();
        // The response is turned back into JSON only to log it; a failure there is printed and
        // does not stop the handling below.
        String json = gson.toJson(body);
        try {
            Log.i("response", String.valueOf(new JSONObject(json)));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        refreshLayoutFinalCart.setRefreshing(false);
        // Code "1" fills the screen, code "2" is treated as a rejected coupon, and any other code
        // only shows a re-login toast without touching the views.
        if (body.getCode().equals("1")) {
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(FinalCartItems.this,
                    body.getDetails().getCart().getCart_content()));

            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(FinalCartItems.this,
                    body.getDetails().getCart().getExtra()));

            // Kept for isOrderPlaced, which saves it as the payable amount once the order is
            // accepted.
            orderAmountPayable = body.getDetails().getCart().getGrand_total().getAmount_pretty();
            // Counts entries in cart_content, not quantities: two lines of three portions each
            // give "2 items".
            txtTotalItemCount.setText(String.valueOf(body.getDetails().getCart().getCart_content().length) + " items");
            // Only the first discount entry is shown. The item total uses the raw sub-total amount
            // through Double, so 250 prints as "250.0", while the other totals use the pretty
            // strings.
            if ((body.getDetails().getCart().getDiscount().length) != 0) {
                layoutDiscoutShow.setVisibility(View.VISIBLE);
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
            // Unlocks the coupon field and resets the button to Apply so the user can edit the
            // rejected code; the buttons keep whatever enabled state they had before.
            etCouponCodeText.setEnabled(true);
            txtVocherButtonText.setText("Apply");
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(FinalCartItems.this);
            aBuilder.setMessage(body.getMsg())
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            aBuilder.show();
        } else {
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
        // These keys are cleared again by onCreate on the next visit to this screen.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, orderAmountPayable);
        // The route depends on the message text: a message containing that phrase goes to the
        // receipt, and anything else opens the payment web screen with the next-step URL and
        // success URL as extras. This activity is not finished, so Back returns here.
        if (body.getMsg().contains("Your order has been placed. Reference")) {
            startActivity(new Intent(FinalCartItems.this, ShowReceipt.class));
        } else {
            Intent intent = new Intent(FinalCartItems.this, PaymentWebActivity.class);
            intent.putExtra("url", body.getDetails().getNext_step());
            intent.putExtra("success_url", body.getDetails().getSuccess_url());
            startActivity(intent);
        }
    }


    /**
     * Builds the cart payload from the local tables; customized items carry their add-ons in "sub_item".
     */
    public JSONArray getCartItemsInJsonArray() {

        ArrayList<Sqlite_Pojo> getCartItems = (ArrayList) ConstantMethods.GetItemsFromTable(FinalCartItems.this, "");
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems = (ArrayList) ConstantMethods.GetCustomItemsFromTable(FinalCartItems.this);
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
                if (getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)) {
                    for (int j = 0; j < getCartCustomItems.size(); j++) {
                        // Each item row scans the whole add-on list, so add-ons are matched only
                        // by random number and not by their position in the table.
                        if (getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())) {
                            JSONObject jsonCustomObject = new JSONObject();
                            jsonCustomObject.put("subcat_id", getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name", getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            jsonCustomObject.put("value", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID() + "|" +
                                    getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME() + "|" +
                                    getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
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
        // Cleared on each opening so a choice made in an earlier dialog does not carry over.
        paymentType = "";
        final Dialog dialogSelectPaymentType = new Dialog(this);
        dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);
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
        // Only the last assignment matters: the list used is the shared Constants list, and every
        // entry is unchecked so each dialog opens with nothing selected.
        payment_lists = new ArrayList<>();
        payment_lists = null;
        payment_lists = Constants.paymentOptionsAvailable;
        for (int i = 0; i < payment_lists.size(); i++) {
            payment_lists.get(i).setChecked(false);
        }
        showPaymentOtionAdapter = new ShowPaymentOtionAdapter(this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position, String name) {
                // The label "Cash On Delivery" is sent as "cod"; any other option name is sent
                // exactly as shown.
                if (name.equals("Cash On Delivery")) {
                    paymentType = "cod";
                } else {
                    paymentType = name;
                }
                // Keeps a single selection by checking only the tapped position and unchecking the
                // rest, then redrawing the list.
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
                // An empty paymentType means no option was tapped since the dialog opened.
                if (paymentType.equals("")) {
                    ConstantMethods.ShowToastMsg(FinalCartItems.this, "Please select payment type");
                } else {
                    if (ConstantMethods.isInternetAvailable(FinalCartItems.this)) {
                        ConfirmOrder(paymentType);
                        // Only cash on delivery gets this toast; the other types continue on the
                        // payment web screen opened by isOrderPlaced.
                        if (paymentType.equals("cod")) {
                            Toast.makeText(FinalCartItems.this, "Placing your order.please wait..", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        AlertDialog.Builder aBuilder = new AlertDialog.Builder(FinalCartItems.this);
                        aBuilder.setMessage("No Internet connection!!")
                                .setCancelable(false)
                                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                        aBuilder.show();
                    }
                    // The dialog closes whether or not a connection was found, so offline users
                    // must open it again.
                    dialogSelectPaymentType.dismiss();
                }
            }
        });
        dialogSelectPaymentType.show();
    }

    private void ConfirmOrder(String paymentType) {
        Log.i("yyyyMMDD__", preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));

        // Dine-in orders have no address or schedule, so placeholders are sent
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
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
        // Uses the presenter from the last loadCartDetails call and sends a fresh cart snapshot.
        // The full address is passed in two positions. The coupon is sent only while the field is
        // disabled, meaning it was applied; a code that was typed but not applied is sent as "".
        finalCartItemsPresenter.placeOrder(
                preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_TOKEN),
                Constants.API_KEY,
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                Constants.mapLandmark,
                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_MOBILE),
                Constants.mapApartment,
                Constants.yyyyMMDD,
                Constants.hhMM,
                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE),
                paymentType,
                etCouponCodeText.isEnabled() ? "" : etCouponCodeText.getText().toString(),
                "", "", getCartItemsInJsonArray());
    }

    @Override
    public void onClick(View v) {
        // Works as a toggle driven by the field's enabled state. When enabled, it locks and bolds
        // the code, shows Remove and reloads with the coupon; when disabled, it unlocks and clears
        // the field, shows Apply and reloads without it. Empty text only shows a toast.
        if (v.getId() == R.id.btnCardViewVoucherCheck) {
            if (etCouponCodeText.getText().toString().equals("") || etCouponCodeText.getText().toString().equals(null)) {
                ConstantMethods.ShowToastMsg(FinalCartItems.this, "Please enter Promo/Coupon code");
            } else {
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
     * Wraps the base context so that the Calligraphy font settings apply to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
