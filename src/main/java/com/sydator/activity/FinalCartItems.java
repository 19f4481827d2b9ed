/*
 * Shows the order summary before checkout. The cart is read from the local SQLite tables and
 * turned into a JSON array, then sent with any coupon code through a presenter; the priced cart,
 * taxes, discount and totals that come back are drawn on screen. The presenter reports through
 * successFetch and isOrderPlaced. The confirm card is enabled only after a response with code "1".
 * The payment dialog then picks a payment type, and ConfirmOrder places the order through the most
 * recently built presenter. The returned order id, pay type and payable amount are saved to
 * preferences before the receipt or the payment web screen opens.
 */
package com.sydator.activity;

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
import com.sydator.R;
import com.sydator.adapters.LoadCartItemsAdapter;
import com.sydator.adapters.ShowPaymentOtionAdapter;
import com.sydator.adapters.ShowTaxesAdapter;
import com.sydator.model.FinalCartItemsPresenterImpl;
import com.sydator.pojo.LoadCartItems.LoadCartItems;
import com.sydator.pojo.PlaceOrder.Place_Order;
import com.sydator.pojo.restarurantlist.Payment_List;
import com.sydator.presenter.FinalCartItemsPresenter;
import com.sydator.sqlite_database.Sqlite_Pojo;
import com.sydator.sqlite_database.Sqlite_Pojo_Custom;
import com.sydator.utils.ConstantMethods;
import com.sydator.utils.Constants;
import com.sydator.utils.PreferenceStorage;
import com.sydator.view.FinalCartItemsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as the FinalCartItemsView that the presenter calls back, and as the click listener for
 * the voucher card only.
 */
public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView, View.OnClickListener {

    /**
     * Some of these are bound to views whose ids have other names: txtTotalAmtPayble uses
     * txtCgstCharge, txtTaxAmount uses txtServiceCharge and txtDeliveryChargesAmt uses
     * txtIgstCharge. Go by the ids in init when changing the layout.
     */
    TextView txtTotalAmtPayble, txtTaxType, txtTaxAmount, txtDeliveryCharges, txtDeliveryChargesAmt, txtItemTotal, txtSubTotalAmount,
            txtTotalAmount, txtTotalItemCount,
            txtDiscountLable, txtDiscountPrice, txtVocherButtonText, txtorderType, txtorderAddress, txtorderTime, txtuserMobile;
    CardView btnCardViewVoucherCheck, btnCardViewConfirmOrder;
    EditText etCouponCodeText;
    RecyclerView recyclerViewLoadCart, recyclerViewShowTaxes;
    /**
     * Holds the pretty grand total from the last code "1" response and stays empty until one
     * arrives. isOrderPlaced stores it as the payable amount.
     */
    String orderAmountPayable = "";
    private ImageView imgLoginOrLogout, imgGiftIcon, imgBackBtn;
    ImageView imgDeliveryIcon;
    LinearLayout layoutDiscoutShow;
    SwipeRefreshLayout refreshLayoutFinalCart;

    /**
     * A new instance is built on each loadCartDetails call, but only when the network is
     * available. ConfirmOrder uses whichever instance was built last, so it is null until one load
     * has run online.
     */
    FinalCartItemsPresenter finalCartItemsPresenter;
    PreferenceStorage preferenceStorage;
    /**
     * Assigned the shared Constants.paymentOptionsAvailable list, so the checked flags set here
     * change that shared list as well.
     */
    List<Payment_List> payment_lists;
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    /**
     * Reset to "" each time the payment dialog opens. It becomes "cod" for "Cash On Delivery" and
     * otherwise the option's shown name.
     */
    String paymentType;
    int selectedPayTypePosition = 0;

    private TextView txtToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);

        // Logs whatever payable amount an earlier order left behind, before the key is cleared
        // below.
        Log.i("KEY_ORDER_AMOUNT_PAYAB_", preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));
        refreshLayoutFinalCart = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutFinalCart);
        // The spinner starts on and is turned off when any response arrives.
        refreshLayoutFinalCart.setRefreshing(true);
        // A pull disables confirm again; only a new code "1" response turns it back on.
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });

        // Clears the order keys; isOrderPlaced writes all three again when an order response
        // arrives.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");

        // init must run before loadCartDetails, which reads etCouponCodeText. init also calls
        // setInitialData, which needs preferenceStorage from above.
        init();
        setCustomToolBar();
        loadCartDetails();
    }

    /**
     * Binds the views. The confirm and voucher cards start disabled, and successFetch enables
     * them.
     */
    private void init() {
        layoutDiscoutShow = (LinearLayout) findViewById(R.id.layoutDiscoutShow);

        imgDeliveryIcon = (ImageView) findViewById(R.id.imgDeliveryIcon);
        txtorderType = (TextView) findViewById(R.id.txtorderType);
        txtorderAddress = (TextView) findViewById(R.id.txtorderAddress);
        txtorderTime = (TextView) findViewById(R.id.txtorderTime);
        txtuserMobile = (TextView) findViewById(R.id.txtuserMobile);

        // Runs once the four order-detail views it writes to are bound.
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
        // Stays disabled until a successful cart response, so no order can be confirmed against an
        // unpriced cart.
        btnCardViewConfirmOrder.setEnabled(false);

        btnCardViewVoucherCheck = (CardView) findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);
        btnCardViewVoucherCheck.setOnClickListener(this);

        etCouponCodeText = (EditText) findViewById(R.id.etCouponCodeText);

        recyclerViewLoadCart = (RecyclerView) findViewById(R.id.recyclerViewLoadCart);
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(this));

        recyclerViewShowTaxes = (RecyclerView) findViewById(R.id.recyclerViewShowTaxes);
        recyclerViewShowTaxes.setHasFixedSize(true);
        recyclerViewShowTaxes.setLayoutManager(new LinearLayoutManager(this));


    }

    /**
     * The gift and login icons are looked up here but get no listeners.
     */
    private void setCustomToolBar() {

        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);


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
     * Picks the order-detail block. The dine-in flag wins over the delivery type. Delivery joins
     * the apartment and landmark from Constants with the full map address, pickup shows the
     * restaurant address, and both also show the chosen time. Any other delivery type leaves a
     * placeholder address and no time.
     */
    private void setInitialData() {

        txtuserMobile.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE));
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            txtorderType.setText("Lagoon Cafe");
            txtorderAddress.setText("LagoonCafe \n" + preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_NAME) + "\nTable Number : " + Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            txtorderType.setText("Delivery \nAddress");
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
     * Each call sends the current cart JSON and the coupon text as it stands, so onClick sets or
     * clears the field before calling this. When offline, Retry dismisses the dialog and calls
     * this method again. Neither dialog button touches the refresh spinner.
     */
    public void loadCartDetails() {

        if (ConstantMethods.isInternetAvailable(this)) {
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(this, this, getCartItemsInJsonArray(), etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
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

        // The Gson to JSONObject round trip only feeds the log line; a JSONException there is
        // printed and the method goes on.
        Gson gson = new GsonBuilder().create();
        final String json = gson.toJson(body);
        try {
            final JSONObject jsonObject = new JSONObject(json);
            Log.i("response", String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        refreshLayoutFinalCart.setRefreshing(false);
        if (body.getCode().equals("1")) {
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);
            // New adapters replace the old ones on each response, so a refresh fully redraws both
            // lists.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(this, body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(this, body.getDetails().getCart().getExtra()));
            orderAmountPayable = body.getDetails().getCart().getGrand_total().getAmount_pretty();
            // Counts the entries of cart_content; three entries show "3 items".
            txtTotalItemCount.setText(String.valueOf(body.getDetails().getCart().getCart_content().length) + " items");
            // Only the first discount entry is shown. The item total uses the raw sub_total amount
            // passed through Double's toString, so 250 appears as 250.0, while the other totals
            // use the pretty strings.
            if (body.getDetails().getCart().getDiscount().length != 0) {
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
            // The coupon field is made editable again and the button reset to Apply, so the user
            // can change or drop the coupon the server answered with code "2". The buttons are
            // left as they were.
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
            // Covers every code other than "1" and "2", including responses whose confirm and
            // voucher cards stay disabled.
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

        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, body.getDetails().getPayment_type());
        // Stores the grand total from the latest code "1" response, not a value from this
        // response.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, orderAmountPayable);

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
     * Builds one JSON object per row of the items table (read with an empty filter) for the
     * server. For items of the customize type, every add-on row whose random number matches the
     * item's becomes a sub_item entry. Each entry's value is "id|name|price" and its qty is the
     * parent item's qty. For example, an item tagged R with two add-on rows tagged R gets a
     * two-entry sub_item array. Other items keep sub_item as "".
     */
    public JSONArray getCartItemsInJsonArray() {

        // The casts require both table reads to return ArrayList instances; any other List type
        // throws ClassCastException.
        ArrayList<Sqlite_Pojo> getCartItems = (ArrayList<Sqlite_Pojo>) ConstantMethods.GetItemsFromTable(this, "");
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems = (ArrayList<Sqlite_Pojo_Custom>) ConstantMethods.GetCustomItemsFromTable(this);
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
                jsonObject.put("cooking_ref", getCartItems.get(i).getQty());
                jsonObject.put("total_price", getCartItems.get(i).getTotal_price());
                jsonObject.put("discount", "0");
                jsonObject.put("is_free_item", false);

                /*Adding addOn items in Array format */
                if (getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)) {
                    // Scans all add-on rows for each customized item, so the work grows as items
                    // times add-on rows.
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
            // The object is appended even if a put threw partway, so the array can hold an item
            // with only some of its fields.
            jsonCartItemsArray.put(jsonObject);


        }
        Log.i("jsonCartItemsArray", String.valueOf(jsonCartItemsArray));
        return jsonCartItemsArray;
    }

    /**
     * The View argument is not read. Each opening rebuilds the dialog, clears every checked flag
     * and resets paymentType, so no earlier choice carries over.
     */
    public void SelectPaymentOptions(View view) {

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
        // A transparent decor background lets the layout's own shape show instead of the default
        // dialog frame.
        dialogSelectPaymentType.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView = (RecyclerView) dialogSelectPaymentType.findViewById(R.id.recyclerViewPaymentOptions);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        payment_lists = new ArrayList<>();
        payment_lists = null;
        payment_lists = Constants.paymentOptionsAvailable;

        // Unchecks every option in the shared list before showing it.
        for (int i = 0; i < payment_lists.size(); i++) {
            payment_lists.get(i).setChecked(false);
        }

        // Acts as a single choice: the tapped position is checked, all others are unchecked, and
        // the whole list is redrawn.
        showPaymentOtionAdapter = new ShowPaymentOtionAdapter(this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position, String paymentname) {

                if (paymentname.equals("Cash On Delivery")) {
                    paymentType = "cod";
                } else {
                    paymentType = paymentname;
                }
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

                // With nothing chosen, the dialog stays open. Otherwise it is dismissed whether or
                // not the network was available, and paymentType keeps its value.
                if (paymentType.equals("")) {
                    ConstantMethods.ShowToastMsg(FinalCartItems.this, "Please select payment type");
                } else {
                    if (ConstantMethods.isInternetAvailable(FinalCartItems.this)) {

                        // Sends the order first. The wait toast appears only for cash on delivery,
                        // since other types go on to the payment web screen.
                        ConfirmOrder(paymentType);

                        if (paymentType.equals("cod")) {
                            Toast.makeText(FinalCartItems.this, "Placing your order.please wait..", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        AlertDialog.Builder aBuilder = new AlertDialog.Builder(FinalCartItems.this);
                        aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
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
     * For dine-in, the shared Constants address and time fields are overwritten with "-". These
     * are static, so anything read later from them also sees "-". The full map address is passed
     * in two argument slots, the coupon text as currently typed is sent, and the cart JSON is
     * rebuilt from the tables rather than reused from loading.
     */
    private void ConfirmOrder(String paymentType) {

        Log.i("yyyyMMDD__", preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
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

        finalCartItemsPresenter.placeOrder(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), Constants.API_KEY, preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), Constants.mapLandmark, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE), Constants.mapApartment, Constants.yyyyMMDD, Constants.hhMM, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE), paymentType, etCouponCodeText.getText().toString(), "", "", getCartItemsInJsonArray());
    }

    /**
     * Only the voucher card is handled. An empty code only shows a toast.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnCardViewVoucherCheck:
                if (etCouponCodeText.getText().toString().equals("") || etCouponCodeText.getText().toString().equals(null)) {
                    ConstantMethods.ShowToastMsg(this, "Please enter Promo/Coupon code");
                } else {

                    // Toggle between applying and removing the coupon
                    if (etCouponCodeText.isEnabled()) {
                        // When offline, nothing changes, so the field stays editable and the user
                        // can tap again.
                        if (!ConstantMethods.isInternetAvailable(this)) {
                            ConstantMethods.ShowToastMsg(this, "No Internet connection!!");
                            break;
                        }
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

                break;

        }

    }

    /**
     * Wraps the base context with Calligraphy so that its font settings apply to views inflated by
     * this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
