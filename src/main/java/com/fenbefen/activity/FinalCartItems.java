/*
 * Shows the order summary screen: cart rows are read from the local SQLite tables and turned into
 * a JSON array. That array and any coupon text go to the presenter to fetch server-priced totals,
 * which successFetch draws into the item list, tax list and price labels. Confirm stays disabled
 * until a fetch returns code "1". After that, SelectPaymentOptions picks a payment type and
 * ConfirmOrder asks the presenter to place the order, with the result arriving at isOrderPlaced.
 * The presenter is only created by loadCartDetails, so placing an order depends on an online cart
 * load having run first.
 */
package com.fenbefen.activity;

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

import com.fenbefen.R;
import com.fenbefen.adapters.LoadCartItemsAdapter;
import com.fenbefen.adapters.ShowPaymentOtionAdapter;
import com.fenbefen.adapters.ShowTaxesAdapter;
import com.fenbefen.model.FinalCartItemsPresenterImpl;
import com.fenbefen.pojo.LoadCartItems.LoadCartItems;
import com.fenbefen.pojo.PlaceOrder.Place_Order;
import com.fenbefen.pojo.restarurantlist.Payment_List;
import com.fenbefen.presenter.FinalCartItemsPresenter;
import com.fenbefen.sqlite_database.Sqlite_Pojo;
import com.fenbefen.sqlite_database.Sqlite_Pojo_Custom;
import com.fenbefen.utils.ConstantMethods;
import com.fenbefen.utils.PreferenceStorage;
import com.fenbefen.view.FinalCartItemsView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import static com.fenbefen.utils.Constants.API_KEY;
import static com.fenbefen.utils.Constants.DELIVERY;
import static com.fenbefen.utils.Constants.PICKUP;
import static com.fenbefen.utils.Constants.TABLE_NUM_SELECTED;
import static com.fenbefen.utils.Constants.errorMessage;
import static com.fenbefen.utils.Constants.hhMM;
import static com.fenbefen.utils.Constants.itemTypeCustomize;
import static com.fenbefen.utils.Constants.mapAddress;
import static com.fenbefen.utils.Constants.mapApartment;
import static com.fenbefen.utils.Constants.mapCity;
import static com.fenbefen.utils.Constants.mapLandmark;
import static com.fenbefen.utils.Constants.mapPincode;
import static com.fenbefen.utils.Constants.mapState;
import static com.fenbefen.utils.Constants.mapStreet;
import static com.fenbefen.utils.Constants.paymentOptionsAvailable;
import static com.fenbefen.utils.Constants.rupeeSymbol;
import static com.fenbefen.utils.Constants.yyyyMMDD;
import static com.fenbefen.utils.PreferenceStorage.KEY_CLIENT_MOBILE;
import static com.fenbefen.utils.PreferenceStorage.KEY_CLIENT_NAME;
import static com.fenbefen.utils.PreferenceStorage.KEY_CLIENT_TOKEN;
import static com.fenbefen.utils.PreferenceStorage.KEY_DELIVERY_TYPE;
import static com.fenbefen.utils.PreferenceStorage.KEY_IS_REST_DINEIN;
import static com.fenbefen.utils.PreferenceStorage.KEY_MAP_FULL_ADDRESS;
import static com.fenbefen.utils.PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE;
import static com.fenbefen.utils.PreferenceStorage.KEY_ORDER_ID;
import static com.fenbefen.utils.PreferenceStorage.KEY_ORDER_PAY_TYPE;
import static com.fenbefen.utils.PreferenceStorage.KEY_REST_ADDRESS;
import static com.fenbefen.utils.PreferenceStorage.KEY_SELECTED_DELIVERY_TIME;
import static com.fenbefen.utils.PreferenceStorage.KEY_SELECTED_MERCHANTID;

/**
 * Acts as the view side of FinalCartItemsPresenter: server results come back through successFetch
 * and isOrderPlaced, and this class also handles clicks on the voucher button.
 */
public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView, View.OnClickListener {

    SwipeRefreshLayout refreshLayoutFinalCart;
    RecyclerView recyclerViewLoadCart;
    RecyclerView recyclerViewShowTaxes;
    TextView txtTotalItemCount;
    TextView txtItemTotal;
    TextView txtDiscountPrice;
    TextView txtTotalAmount;
    TextView txtSubTotalAmount;
    LinearLayout layoutDiscoutShow;
    TextView txtDiscountLable;
    TextView txtTaxType;
    TextView txtTaxAmount;
    CardView btnCardViewConfirmOrder;
    EditText etCouponCodeText;
    CardView btnCardViewVoucherCheck;
    TextView txtVocherButtonText;
    TextView txtDeliveryCharges;
    TextView txtDeliveryChargesAmt;
    /**
     * Bound in init to the view with id txtCgstCharge, not to a view named after the field;
     * txtTaxAmount and txtDeliveryChargesAmt are likewise bound to txtServiceCharge and
     * txtIgstCharge.
     */
    TextView txtTotalAmtPayble;
    //add final items order
    TextView txtorderType;
    TextView txtorderAddress;
    TextView txtorderTime;
    TextView txtuserMobile;
    ImageView imgDeliveryIcon;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    PreferenceStorage preferenceStorage;
    /**
     * Holds grand_total's pretty amount from the last code "1" response; it stays empty until one
     * arrives, and isOrderPlaced saves it under KEY_ORDER_AMOUNT_PAYABLE.
     */
    String orderAmountPayable = "";
    /**
     * Replaced by a new instance on every loadCartDetails call, each holding the cart JSON and
     * coupon text read at that moment.
     */
    FinalCartItemsPresenter finalCartItemsPresenter;
    //select payment methods
    String paymentType;
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    /**
     * Assigned the shared paymentOptionsAvailable list itself, so the checked flags set in the
     * dialog change that shared list too.
     */
    List<Payment_List> payment_lists;
    int selectedPayTypePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        // The built-in action bar is hidden because setCustomToolBar uses the layout's own toolbar
        // views instead.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(FinalCartItems.this);
        // Logs the amount left from an earlier order before it is cleared a few lines below.
        Log.i("KEY_ORDER_AMOUNT_PAYAB_", preferenceStorage.getStringData(KEY_ORDER_AMOUNT_PAYABLE));
        refreshLayoutFinalCart = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutFinalCart);
        // The spinner starts in the on state and stays on until a fetch returns.
        refreshLayoutFinalCart.setRefreshing(true);
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                // Confirm is turned off while the totals reload, and only successFetch with code
                // "1" turns it back on, so an order can't be sent against totals that are being
                // replaced.
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });
        // Order id, pay type and payable amount from any previous order are blanked so they can't
        // carry over; isOrderPlaced writes fresh values once a new order succeeds.
        preferenceStorage.saveStringData(KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(KEY_ORDER_AMOUNT_PAYABLE, "");
        // init must come before loadCartDetails, because the load reads etCouponCodeText and its
        // result writes to views that init binds.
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
        // Runs after the five views it fills are bound above; the other lookups that follow are
        // not used by setInitialData.
        setInitialData();//add final order items,delivery address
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
        // Both Confirm and the voucher button start disabled and are only enabled when
        // successFetch gets code "1".
        btnCardViewConfirmOrder.setEnabled(false);
        btnCardViewVoucherCheck = (CardView) findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);
        btnCardViewVoucherCheck.setOnClickListener(this);
        etCouponCodeText = (EditText) findViewById(R.id.etCouponCodeText);
        recyclerViewLoadCart = (RecyclerView) findViewById(R.id.recyclerViewLoadCart);
        // Item and tax lists use vertical linear layouts; each fetch supplies a new adapter rather
        // than updating the old one.
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(FinalCartItems.this));
        recyclerViewShowTaxes = (RecyclerView) findViewById(R.id.recyclerViewShowTaxes);
        recyclerViewShowTaxes.setHasFixedSize(true);
        recyclerViewShowTaxes.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Binds the layout's toolbar views, sets the title and sends the back arrow through
     * onBackPressed; the gift and login icons are bound but get no handlers here.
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
     * The dine-in flag is checked first and wins over KEY_DELIVERY_TYPE. The dine-in branch shows
     * the client name and the static TABLE_NUM_SELECTED and sets no time. The delivery branch
     * builds the address from the static mapApartment and mapLandmark plus the stored full
     * address. The pickup branch shows the stored restaurant address. Any other type shows a
     * placeholder and leaves the type label and time untouched.
     */
    private void setInitialData() {
        txtuserMobile.setText(preferenceStorage.getStringData(KEY_CLIENT_MOBILE));
        if (preferenceStorage.getBooleanData(KEY_IS_REST_DINEIN)) {
            txtorderType.setText("Bora Bora");
            txtorderAddress.setText("BoraBora \n" + preferenceStorage.getStringData(KEY_CLIENT_NAME) + "\nTable Number : " + TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        } else {
            if (preferenceStorage.getStringData(KEY_DELIVERY_TYPE).equals(DELIVERY)) {
                txtorderType.setText("Delivery \nAddress");
                txtorderAddress.setText(mapApartment + ", " + mapLandmark + ", " + preferenceStorage.getStringData(KEY_MAP_FULL_ADDRESS));
                imgDeliveryIcon.setImageResource(R.drawable.icon_delivery);
                txtorderTime.setText(preferenceStorage.getStringData(KEY_SELECTED_DELIVERY_TIME));
            } else if (preferenceStorage.getStringData(KEY_DELIVERY_TYPE).equals(PICKUP)) {
                txtorderType.setText("Pick Up \nAddress");
                txtorderAddress.setText(preferenceStorage.getStringData(KEY_REST_ADDRESS));
                imgDeliveryIcon.setImageResource(R.drawable.icon_takeaway);
                txtorderTime.setText(preferenceStorage.getStringData(KEY_SELECTED_DELIVERY_TIME));
            } else {
                txtorderAddress.setText("!Address not selected");
            }
        }
    }

    /**
     * When online, builds a presenter from the current SQLite cart and coupon text, then calls
     * getCartDetails; the reply is delivered to successFetch. When offline, shows a dialog that
     * can't be cancelled: Retry dismisses it and calls this method again, while Stay Here only
     * dismisses it.
     */
    public void loadCartDetails() {
        if (ConstantMethods.isInternetAvailable(FinalCartItems.this)) {
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(FinalCartItems.this, FinalCartItems.this, getCartItemsInJsonArray(),
                    etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(FinalCartItems.this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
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
        // The body is converted to JSON with Gson and parsed back only so it can be logged; a
        // parse failure is printed and does not stop the rendering below.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            JSONObject object = new JSONObject(json);
            Log.i("response", String.valueOf(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every code stops the refresh spinner; code "1" is the only path that enables Confirm and
        // the coupon button. Code "2" shows the server message and resets coupon entry. Any other code
        // is treated as an expired session.
        if (body.getCode().equals("1")) {
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);
            // The cart list gets cart_content and the tax list gets extra, both from the same
            // response.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(FinalCartItems.this,
                    body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(FinalCartItems.this,
                    body.getDetails().getCart().getExtra()));
            // Kept so isOrderPlaced can save the payable amount after the order call returns.
            orderAmountPayable = body.getDetails().getCart().getGrand_total().getAmount_pretty();
            // Counts cart_content entries, not quantities: two lines with quantities 3 and 1 show
            // "2 items".
            txtTotalItemCount.setText(String.valueOf(body.getDetails().getCart().getCart_content().length) + " items");
            // Only the first discount entry is shown. Item total is built from the raw sub_total
            // amount wrapped in a Double, so an amount of 250 prints as 250.0 after rupeeSymbol,
            // while the subtotal line below uses the pretty string.
            if (body.getDetails().getCart().getDiscount().length != 0) {
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                txtItemTotal.setText(rupeeSymbol + new Double(body.getDetails().getCart().getSub_total().getAmount()));
                txtDiscountLable.setText(body.getDetails().getCart().getDiscount()[0].getType() + ": ");
                txtDiscountPrice.setText(rupeeSymbol + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
                Log.i("getDiscount", "=" + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
            } else {
                layoutDiscoutShow.setVisibility(View.GONE);
            }
            txtSubTotalAmount.setText(rupeeSymbol + body.getDetails().getCart().getSub_total().getAmount_pretty());
            txtTotalAmount.setText(rupeeSymbol + body.getDetails().getCart().getGrand_total().getAmount_pretty());
        } else if (body.getCode().equals("2")) {
            // Code "2" re-enables coupon editing and sets the button label back to Apply while
            // keeping the typed code, so a rejected coupon can be corrected. Confirm and the
            // voucher button keep whatever state they already had.
            refreshLayoutFinalCart.setRefreshing(false);
            etCouponCodeText.setEnabled(true);
            txtVocherButtonText.setText("Apply");
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(FinalCartItems.this);
            aBuilder.setMessage(body.getMsg())
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            aBuilder.show();
        } else {
            // Any code other than "1" or "2" leaves the old totals on screen and only asks the
            // user to log in again.
            refreshLayoutFinalCart.setRefreshing(false);
            Toast.makeText(this, "Please re-login", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void isOrderPlaced(Place_Order body) {
        // null means the request failed: the user is told and may confirm again.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, errorMessage);
            return;
        }
        // Order id, payment type and the amount from the last successful fetch are written to
        // preferences before the next screen starts.
        preferenceStorage.saveStringData(KEY_ORDER_ID, body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(KEY_ORDER_PAY_TYPE, body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(KEY_ORDER_AMOUNT_PAYABLE, orderAmountPayable);
        // The next screen depends on the server message text. If it contains the placed-order
        // phrase, the receipt screen opens. Otherwise PaymentWebActivity opens with next_step as
        // "url" and success_url as "success_url". This activity is not finished in either case.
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
     * Reads every item row (the "" argument is passed as the item filter) and every add-on row,
     * then builds one JSON object per item row. Ingredients and cooking_ref are sent empty,
     * discount is "0" and is_free_item is false. sub_item stays "" for plain items. If put throws,
     * the exception is printed and the partly filled object is still added.
     */
    public JSONArray getCartItemsInJsonArray() {
        ArrayList<Sqlite_Pojo> getCartItems = (ArrayList<Sqlite_Pojo>) ConstantMethods.GetItemsFromTable(FinalCartItems.this, "");
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems = (ArrayList<Sqlite_Pojo_Custom>) ConstantMethods.GetCustomItemsFromTable(FinalCartItems.this);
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
                //check customize item and insert values
                if (getCartItems.get(i).getItemType().equals(itemTypeCustomize)) {
                    for (int j = 0; j < getCartCustomItems.size(); j++) {
                        // Add-ons are matched to their item by the row's random number, not by
                        // item_id, so two customized entries of the same dish keep separate add-on
                        // sets.
                        if (getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())) {
                            JSONObject jsonCustomObject = new JSONObject();
                            jsonCustomObject.put("subcat_id", getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name", getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            // value joins the add-on id, name and price with "|", so id 12, name
                            // Cheese and price 30 become "12|Cheese|30"; each add-on's qty copies
                            // its parent item's qty.
                            jsonCustomObject.put("value", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID() + "|"
                                    + getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME() + "|" +
                                    getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
                            jsonCustomObject.put("qty", getCartItems.get(i).getQty());
                            jsonArray.put(jsonCustomObject);
                        }
                    }
                    // A customized item with no matching add-on rows gets an empty array here
                    // instead of "".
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

    //select payment type
    public void SelectPaymentOptions(View view) {
        paymentType = "";
        final Dialog dialogSelectPaymentType = new Dialog(FinalCartItems.this);
        // The dialog has no title, spans the full width, sits centered and has a transparent
        // window background, so only the layout's own background shows.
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
        payment_lists = new ArrayList<>();
        payment_lists = null;
        // Every option is unchecked on open, so a selection from an earlier opening of the dialog
        // does not show.
        payment_lists = paymentOptionsAvailable;
        for (int i = 0; i < payment_lists.size(); i++) {
            payment_lists.get(i).setChecked(false);
        }
        showPaymentOtionAdapter = new ShowPaymentOtionAdapter(FinalCartItems.this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position, String name) {
                if (name.equals("Cash On Delivery")) {
                    paymentType = "cod";
                } else {
                    paymentType = name;
                }
                // Only the tapped position stays checked, which makes the list single-choice;
                // notifyDataSetChanged redraws all rows.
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
                // An empty type means nothing has been picked since this dialog opened.
                if (paymentType.equals("")) {
                    ConstantMethods.ShowToastMsg(FinalCartItems.this, "Please select payment type");
                } else {
                    if (ConstantMethods.isInternetAvailable(FinalCartItems.this)) {
                        // The toast is only for cash on delivery; other types go on to the payment
                        // web page once isOrderPlaced gets a reply.
                        ConfirmOrder(paymentType);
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
                    // The dialog closes in both the online and offline branches, so after the
                    // offline alert the user has to reopen it and pick again.
                    dialogSelectPaymentType.dismiss();
                }
            }
        });
        dialogSelectPaymentType.show();
    }

    //confirm order
    private void ConfirmOrder(String paymentType) {
        Log.i("yyyyMMDD__", preferenceStorage.getStringData(KEY_SELECTED_DELIVERY_TIME));
        if (preferenceStorage.getBooleanData(KEY_IS_REST_DINEIN)) {
            mapLandmark = "-";
            mapStreet = "-";
            mapCity = "-";
            mapState = "-";
            mapPincode = "-";
            mapApartment = "-";
            yyyyMMDD = "-";
            hhMM = "-";
            mapAddress = "-";
        }
        ConstantMethods.getCurrentTime();
        // Arguments in order: token, API_KEY, merchant id, landmark, full address, mobile,
        // apartment, date, time, full address again, delivery type, payment type, coupon text, two
        // empty strings and the cart array.
        finalCartItemsPresenter.placeOrder(
                preferenceStorage.getStringData(KEY_CLIENT_TOKEN),
                API_KEY,
                preferenceStorage.getStringData(KEY_SELECTED_MERCHANTID),
                mapLandmark,
                preferenceStorage.getStringData(KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(KEY_CLIENT_MOBILE),
                mapApartment,
                yyyyMMDD,//yyyyMMDD
                hhMM,//hhMM
                preferenceStorage.getStringData(KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(KEY_DELIVERY_TYPE),
                paymentType,
                etCouponCodeText.getText().toString(),
                "", "", getCartItemsInJsonArray()
        );
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCardViewVoucherCheck) {
            if (!etCouponCodeText.getText().toString().equals("") && !etCouponCodeText.getText().toString().equals(null)) {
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
            } else {
                ConstantMethods.ShowToastMsg(FinalCartItems.this,
                        "Please enter Promo/Coupon code");
            }
        }
    }//onClick

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
