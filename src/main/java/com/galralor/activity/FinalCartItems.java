/*
 * Shows the order summary before checkout. It turns the local SQLite cart into JSON, sends it with
 * any coupon code through the presenter, and renders the priced cart, taxes, discount and totals
 * that come back in successFetch. The confirm and voucher buttons stay disabled until a response
 * with code "1" arrives, so an order can only be placed after a priced cart has been shown.
 * Confirming opens a payment dialog, and the chosen payment type goes to placeOrder on the
 * presenter built by the last loadCartDetails call. isOrderPlaced stores the order id, payment
 * type and amount in PreferenceStorage, then opens either the receipt or the payment web page;
 * address, time and order type come from PreferenceStorage and static Constants fields.
 */
package com.galralor.activity;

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
import com.galralor.R;
import com.galralor.adapters.LoadCartItemsAdapter;
import com.galralor.adapters.ShowPaymentOtionAdapter;
import com.galralor.adapters.ShowTaxesAdapter;
import com.galralor.model.FinalCartItemsPresenterImpl;
import com.galralor.pojo.LoadCartItems.LoadCartItems;
import com.galralor.pojo.PlaceOrder.Place_Order;
import com.galralor.pojo.restarurantlist.Payment_List;
import com.galralor.presenter.FinalCartItemsPresenter;
import com.galralor.sqlite_database.Sqlite_Pojo;
import com.galralor.sqlite_database.Sqlite_Pojo_Custom;
import com.galralor.utils.ConstantMethods;
import com.galralor.utils.Constants;
import com.galralor.utils.PreferenceStorage;
import com.galralor.view.FinalCartItemsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the view for the cart presenter and as the click listener for the voucher button; the
 * presenter is rebuilt on every load, so the coupon text and cart contents it carries are those of
 * the latest loadCartDetails call.
 */
public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView ,View.OnClickListener{

    CardView btnCardViewVoucherCheck,btnCardViewConfirmOrder;
    TextView txtDeliveryCharges, txtDeliveryChargesAmt, txtTaxType, txtTaxAmount, txtTotalAmtPayble,txtTotalAmount,txtItemTotal,txtTotalItemCount,txtSubTotalAmount, txtDiscountLable,txtDiscountPrice;
    TextView txtorderTime, txtorderType, txtorderAddress, txtuserMobile,txtVocherButtonText,txtEstmatedTime;;
    PreferenceStorage preferenceStorage;
    /**
     * Holds the formatted grand total from the latest code "1" response and stays empty until one
     * arrives; isOrderPlaced saves it as the payable amount.
     */
    String orderAmountPayable = "";
    RecyclerView recyclerViewLoadCart, recyclerViewShowTaxes;
    EditText etCouponCodeText;
    FinalCartItemsPresenter finalCartItemsPresenter;
    LinearLayout layoutDiscoutShow;
    SwipeRefreshLayout refreshLayoutFinalCart;
    ImageView imgDeliveryIcon;
    private TextView txtToolbarTitle;
    private ImageView imgLoginOrLogout,imgGiftIcon,imgBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        // Logs the payable amount left from an earlier order, before it is cleared a few lines
        // below.
        Log.i("KEY_ORDER_AMOUNT_PAYAB_",preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));
        //Enable swipe to refresh on Cart items.
        refreshLayoutFinalCart = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutFinalCart);
        // The spinner starts before the first load. Any fetch response clears it.
        refreshLayoutFinalCart.setRefreshing(true);
        // Pulling down repeats the full load, including whatever coupon code is in the field at
        // that moment.
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                // Confirm stays disabled until the reload returns code "1", so an order cannot be
                // placed against a cart that is being repriced; a null, code "2" or other response
                // leaves it disabled.
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });
        // Clears the order id, payment type and payable amount so nothing from a previous checkout
        // is read before isOrderPlaced writes new values.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,"");
        // init must run before loadCartDetails, because the load reads etCouponCodeText and the
        // response handlers write to the views init binds.
        init();
        setCustomToolBar();
        loadCartDetails();

    }

    /**
     * Binds the summary views and the two lists; setInitialData is called partway through because
     * it uses only the four order-detail views bound just above it.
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

        txtVocherButtonText=(TextView)findViewById(R.id.txtVocherButtonText);

        btnCardViewConfirmOrder=(CardView) findViewById(R.id.btnCardViewConfirmOrder);
        // Both buttons start disabled, and only a code "1" response in successFetch enables them.
        btnCardViewConfirmOrder.setEnabled(false);
        btnCardViewVoucherCheck=(CardView)findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);
        // Voucher clicks go to onClick below, which toggles between applying and removing the
        // coupon.
        btnCardViewVoucherCheck.setOnClickListener(this);
        etCouponCodeText = (EditText) findViewById(R.id.etCouponCodeText);

        // Cart items and tax lines each get a vertical list; their adapters are attached only when
        // a code "1" response arrives.
        recyclerViewLoadCart = findViewById(R.id.recyclerViewLoadCart);
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(this));

        recyclerViewShowTaxes = findViewById(R.id.recyclerViewShowTaxes);
        recyclerViewShowTaxes.setHasFixedSize(true);
        recyclerViewShowTaxes.setLayoutManager(new LinearLayoutManager(this));


    }

    private void setCustomToolBar(){
        txtToolbarTitle = (TextView)findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView)findViewById(R.id.imgLoginOrLogout);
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
     * Fills the order-type header from stored preferences. Dine-in is tested first, so it wins
     * over any stored delivery type; delivery shows apartment, landmark and full map address
     * joined by commas, and pickup shows the restaurant address; both also show the chosen time.
     * Any other delivery type shows a placeholder address and leaves the icon and time untouched.
     */
    private void setInitialData() {
        txtuserMobile.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE));
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            txtorderType.setText("Example Diner" );
            // The table number comes from the static Constants field, so it reflects whatever was
            // last selected in this process.
            txtorderAddress.setText("ExampleDiner \n" + preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_NAME) + "\n" + "Table Number : "+ Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        }
        else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            txtorderType.setText("Delivery \nAddress");
            txtorderAddress.setText(Constants.mapApartment + ", " + Constants.mapLandmark + ", " + preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
            imgDeliveryIcon.setImageResource(R.drawable.icon_delivery);
            txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
            txtorderType.setText("Pick Up \nAddress" );
            txtorderAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS) );
            imgDeliveryIcon.setImageResource(R.drawable.icon_takeaway);
            txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        } else {
            txtorderAddress.setText("!Address not selected");
        }
    }

    /**
     * Builds a fresh presenter with the current cart JSON and coupon text and asks it for the
     * priced cart. Offline, a non-cancelable dialog offers Retry, which calls this method again,
     * or Stay Here, which only closes the dialog.
     */
    public void loadCartDetails() {
        if (ConstantMethods.isInternetAvailable(this)) {
            // The coupon text is read here, so an empty field loads the cart without a coupon;
            // this presenter is also the one ConfirmOrder later uses to place the order.
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(this, this, getCartItemsInJsonArray(),etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        } else {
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
        // The response is re-serialised to JSON only for logging; a parse failure is printed and
        // does not stop rendering.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            Log.i("response", String.valueOf(new JSONObject(json)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code "1" is the only path that enables the confirm and voucher buttons. Every code stops
        // the refresh spinner. Code "2" shows the server message and unlocks the coupon field so
        // the code can be edited.
        if(body.getCode().equals("1")) {
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);
            // Adapters are replaced on every successful load, so the lists show the latest server
            // cart rather than the local table.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(this, body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(this, body.getDetails().getCart().getExtra()));
            orderAmountPayable=body.getDetails().getCart().getGrand_total().getAmount_pretty();
            // The count is the number of cart_content entries; for example, three entries show "3
            // items".
            txtTotalItemCount.setText(String.valueOf( body.getDetails().getCart().getCart_content().length)+" items");
            // Only the first discount entry is displayed: a first entry with type "Voucher" and
            // amount_pretty "20.00" shows "Voucher: " and the rupee symbol followed by "20.00".
            // With no discounts the whole discount row is hidden.
            if(body.getDetails().getCart().getDiscount().length!=0) {//Check discount if there OR not
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                txtItemTotal.setText(Constants.rupeeSymbol+ new Double(body.getDetails().getCart().getSub_total().getAmount()));//show subtotal without discount
                txtDiscountLable.setText(body.getDetails().getCart().getDiscount()[0].getType()+ ": ");
                txtDiscountPrice.setText(Constants.rupeeSymbol+body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
                Log.i("getDiscount","="+body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
            }else{
                layoutDiscoutShow.setVisibility(View.GONE);
            }
            // Sub total and grand total both use the server's preformatted strings, so the screen
            // does no arithmetic of its own on them.
            txtSubTotalAmount.setText(Constants.rupeeSymbol+body.getDetails().getCart().getSub_total().getAmount_pretty());
            txtTotalAmount.setText(Constants.rupeeSymbol+body.getDetails().getCart().getGrand_total().getAmount_pretty());

        }
        else if(body.getCode().equals("2")){
            refreshLayoutFinalCart.setRefreshing(false);
            etCouponCodeText.setEnabled(true);
            txtVocherButtonText.setText("Apply");
            AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(this);
            aBuilder.setMessage(body.getMsg()).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            aBuilder.show();
        }
        else{
            // Any other code leaves both buttons as they were and only asks for a new login
            // through a toast; nothing navigates away.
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

        // These three values are written before the next screen starts, so they stay in
        // PreferenceStorage after this activity is gone; the amount is the grand total from the
        // last code "1" fetch, not a value from this response.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,orderAmountPayable);

        // A message containing this phrase goes straight to ShowReceipt; any other message opens
        // PaymentWebActivity at next_step, with success_url passed alongside.
        if (body.getMsg().contains("Your order has been placed. Reference")) {
            startActivity(new Intent(this, ShowReceipt.class));
        } else {

            Intent i = new Intent(this, PaymentWebActivity.class);
            i.putExtra("url", body.getDetails().getNext_step());
            i.putExtra("success_url", body.getDetails().getSuccess_url());
            startActivity(i);
        }
    }

    /**
     * Turns the local cart tables into the JSON array sent with both the cart and the order
     * requests. It builds one object per row of the items table, with blank ingredients and
     * cooking_ref, discount "0" and is_free_item false; an empty table gives an empty array.
     */
    public JSONArray getCartItemsInJsonArray() {
        // Items and add-on rows are read once here, so each call sees the database as it is at
        // that moment.
        ArrayList<Sqlite_Pojo> getCartItems = (ArrayList<Sqlite_Pojo>) ConstantMethods.GetItemsFromTable(this, "");
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems = (ArrayList<Sqlite_Pojo_Custom>) ConstantMethods.GetCustomItemsFromTable(this);
        JSONArray jsonCartItemsArray = new JSONArray();
        //parse cart items from sqlite data base
        for (int i = 0; i < getCartItems.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                // sub_item starts as an empty string and is replaced by an array only for
                // customised items, so plain items send "".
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
                // loop for custom item
                if (getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)) {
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
    /**
     * Payment code chosen in the dialog: "cod" for cash on delivery, otherwise the option name as
     * shown; empty means nothing has been chosen yet.
     */
    String paymentType;
    /**
     * Opens a full-width dialog listing Constants.paymentOptionsAvailable as single-choice
     * options; the View parameter is not read. Confirming with a choice places the order when
     * online or shows an offline alert, and the dialog closes in both cases. Confirming with no
     * choice only shows a toast and keeps the dialog open.
     */
    public void SelectPaymentOptions(View view) {
        // Reset so a choice from an earlier opening of the dialog cannot be submitted without
        // picking again.
        paymentType="";

        final Dialog dialogSelectPaymentType=new Dialog(this);
        dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogSelectPaymentType.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity= Gravity.CENTER;
        dialogSelectPaymentType.getWindow().setAttributes(lp);
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        dialogSelectPaymentType.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView recyclerViewPaymentOptions=(RecyclerView) dialogSelectPaymentType.findViewById(R.id.recyclerViewPaymentOptions);
        recyclerViewPaymentOptions.setHasFixedSize(true);
        recyclerViewPaymentOptions.setLayoutManager(new LinearLayoutManager(this));

        payment_lists=new ArrayList<>();
        payment_lists=null;

        // This is the shared static list, so clearing its checked flags here also changes it for
        // any other code holding Constants.paymentOptionsAvailable.
        payment_lists=Constants.paymentOptionsAvailable;
        for(int i=0;i<payment_lists.size();i++){
            payment_lists.get(i).setChecked(false);
        }
        showPaymentOtionAdapter = new ShowPaymentOtionAdapter(this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position, String name) {
                // Only the exact label "Cash On Delivery" maps to "cod"; every other name is
                // passed on unchanged.
                if(name.equals("Cash On Delivery")){
                    paymentType="cod";
                }else{
                    paymentType=name;
                }
                // Exactly the tapped position is checked and the adapter is redrawn, which gives
                // radio-button behaviour.
                for(int i=0;i<payment_lists.size();i++){
                    if(i==position){
                        payment_lists.get(i).setChecked(true);
                    }else{
                        payment_lists.get(i).setChecked(false);
                    }
                }

                showPaymentOtionAdapter.notifyDataSetChanged();
                Log.i("paymentType",paymentType);
            }
        });
        recyclerViewPaymentOptions.setAdapter(showPaymentOtionAdapter);
        Button btnPaymentModeCanclled=(Button) dialogSelectPaymentType.findViewById(R.id.btnPaymentModeCanclled);
        btnPaymentModeCanclled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSelectPaymentType.dismiss();
            }
        });
        Button btnPaymentSelected=(Button) dialogSelectPaymentType.findViewById(R.id.btnPaymentModeSelected);
        btnPaymentSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(paymentType.equals("")){
                    ConstantMethods.ShowToastMsg(FinalCartItems.this,"Please select payment type");
                }
                else
                {
                    if(ConstantMethods.isInternetAvailable(FinalCartItems.this)){
                        // ConfirmOrder runs before the dialog is dismissed; the "cod" toast is
                        // only a notice, and the outcome is handled in isOrderPlaced.
                        ConfirmOrder(paymentType);
                        if(paymentType.equals("cod")){
                            Toast.makeText(FinalCartItems.this, "Placing your order.please wait..", Toast.LENGTH_SHORT).show();
                        }
                    }else{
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
        //Dialog to show payment options

        dialogSelectPaymentType.show();
    }
    /**
     * Sends the order through the presenter built by the last loadCartDetails call, so a cart must
     * have loaded first; the confirm button stays disabled until it has. For dine-in, the static
     * address and time fields in Constants are overwritten with "-", and they stay "-" for any
     * later reader in the process.
     */
    private void ConfirmOrder( String paymentType) {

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
        // The full map address is passed twice, and the cart JSON is rebuilt from SQLite here
        // along with the current coupon text, so the order reflects the database and coupon field
        // as they are at confirmation.
        finalCartItemsPresenter.placeOrder(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), Constants.API_KEY, preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), Constants.mapLandmark, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE), Constants.mapApartment, Constants.yyyyMMDD, Constants.hhMM, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE), paymentType, etCouponCodeText.getText().toString(), "", "", FinalCartItems.this.getCartItemsInJsonArray());
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnCardViewVoucherCheck){
            if(etCouponCodeText.getText().toString().equals("")||etCouponCodeText.getText().toString().equals(null)){
                ConstantMethods.ShowToastMsg(this,"Please enter Promo/Coupon code");
            }else{
                if(etCouponCodeText.isEnabled()) {
                    etCouponCodeText.setEnabled(false);
                    etCouponCodeText.setTypeface(etCouponCodeText.getTypeface(), Typeface.BOLD);
                    txtVocherButtonText.setText("Remove");
                    loadCartDetails();
                }else{
                    etCouponCodeText.setEnabled(true);
                    txtVocherButtonText.setText("Apply");
                    etCouponCodeText.setText("");
                    loadCartDetails();
                }
            }
        }
    }

    /**
     * Points at the shared Constants list while the payment dialog is open, and the dialog's
     * adapter draws its rows from it.
     */
    List<Payment_List> payment_lists;
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    int selectedPayTypePosition=0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
