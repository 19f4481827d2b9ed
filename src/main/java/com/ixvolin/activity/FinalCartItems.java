/*
 * Shows the order summary screen and places the order. On creation it clears the stored order id,
 * pay type and payable amount, binds the views, and fills the header from PreferenceStorage for
 * dine-in, delivery or pick-up. loadCartDetails turns the local cart tables into a JSON array with
 * getCartItemsInJsonArray and hands it, with the coupon text, to a new presenter; the presenter
 * answers through successFetch, which fills both lists and the totals and enables the confirm and
 * voucher buttons. The payment dialog then calls ConfirmOrder, which reuses that presenter, and
 * isOrderPlaced saves the result and opens the receipt or the payment web screen.
 */
package com.ixvolin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.ixvolin.R;
import com.ixvolin.adapters.LoadCartItemsAdapter;
import com.ixvolin.adapters.ShowPaymentOtionAdapter;
import com.ixvolin.adapters.ShowTaxesAdapter;
import com.ixvolin.model.FinalCartItemsPresenterImpl;
import com.ixvolin.pojo.LoadCartItems.LoadCartItems;
import com.ixvolin.pojo.PlaceOrder.Place_Order;
import com.ixvolin.pojo.restarurantlist.Payment_List;
import com.ixvolin.presenter.FinalCartItemsPresenter;
import com.ixvolin.sqlite_database.Sqlite_Pojo;
import com.ixvolin.sqlite_database.Sqlite_Pojo_Custom;
import com.ixvolin.utils.ConstantMethods;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.PreferenceStorage;
import com.ixvolin.view.FinalCartItemsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as the view for FinalCartItemsPresenter, whose results arrive in successFetch and
 * isOrderPlaced, and as the click listener for the voucher button only.
 */
public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView, View.OnClickListener {
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    PreferenceStorage preferenceStorage;
    TextView txtuserMobile, txtorderType, txtorderAddress, txtorderTime,
            txtTotalItemCount, txtSubTotalAmount, txtItemTotal, txtDiscountPrice, txtTotalAmount, txtDiscountLable,
            txtTaxType, txtTaxAmount, txtDeliveryCharges, txtDeliveryChargesAmt, txtEstmatedTime,txtVocherButtonText,txtTotalAmtPayble;
    CardView btnCardViewConfirmOrder,btnCardViewVoucherCheck;
    /**
     * Assigned only in loadCartDetails, and only when the device is online; a new instance
     * replaces the old one on each load, and ConfirmOrder places the order through whichever
     * instance was created last.
     */
    FinalCartItemsPresenter finalCartItemsPresenter;
    RecyclerView recyclerViewLoadCart,recyclerViewShowTaxes;
    ImageView imgDeliveryIcon;
    SwipeRefreshLayout refreshLayoutFinalCart;
    LinearLayout layoutDiscoutShow;
    EditText etCouponCodeText;

    /**
     * Points at the shared Constants.paymentOptionsAvailable list, so the checked flags set here
     * change those shared objects.
     */
    List<Payment_List> payment_lists;
    /**
     * Holds "cod" or the chosen option's name; the empty string means nothing is chosen yet and
     * blocks the select button.
     */
    String paymentType;
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    /**
     * Set from the grand total on each code "1" response and saved by isOrderPlaced, so it
     * reflects the last priced cart before confirmation.
     */
    String orderAmountPayable = "";
    int selectedPayTypePosition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        Log.i("KEY_ORDER_AMOUNT_PAYAB_", preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        refreshLayoutFinalCart = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutFinalCart);
        // The spinner runs from the start and stops only in successFetch.
        refreshLayoutFinalCart.setRefreshing(true);
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                // Confirm stays off during a reload until successFetch receives code "1" and
                // enables it again.
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });
        // These three keys are cleared so no values from an earlier order remain; isOrderPlaced
        // writes them again for the new order.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");
        // init must run before loadCartDetails, which reads etCouponCodeText, and before any
        // refresh, whose listener uses btnCardViewConfirmOrder.
        init();
        setCustomToolBar();
        loadCartDetails();
    }

    private void init() {

        layoutDiscoutShow = (LinearLayout) findViewById(R.id.layoutDiscoutShow);
        imgDeliveryIcon = (ImageView) findViewById(R.id.imgDeliveryIcon);
        /* order type, address, time and mobile for pick up, home delivery or table dine-in */
        txtorderType = (TextView) findViewById(R.id.txtorderType);
        txtorderAddress = (TextView) findViewById(R.id.txtorderAddress);
        txtorderTime = (TextView) findViewById(R.id.txtorderTime);
        txtuserMobile = (TextView) findViewById(R.id.txtuserMobile);

        // Needs only the four header views bound just above and preferenceStorage, which onCreate
        // sets before init.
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
        // Both buttons start disabled; only a code "1" response in successFetch enables them.
        btnCardViewConfirmOrder.setEnabled(false);
        btnCardViewVoucherCheck = (CardView) findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);
        // Only the voucher button uses this activity's onClick; the toolbar back image gets its
        // own listener in setCustomToolBar.
        btnCardViewVoucherCheck.setOnClickListener(this);
        etCouponCodeText = (EditText) findViewById(R.id.etCouponCodeText);

        /* for a recycler view*/
        recyclerViewLoadCart = (RecyclerView) findViewById(R.id.recyclerViewLoadCart);
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(this));

        recyclerViewShowTaxes = (RecyclerView) findViewById(R.id.recyclerViewShowTaxes);
        recyclerViewShowTaxes.setHasFixedSize(true);
        recyclerViewShowTaxes.setLayoutManager(new LinearLayoutManager(this));


    }

    /**
     * Binds the toolbar views, sets the title and routes the back image to onBackPressed.
     */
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

    private void setInitialData() {
        txtuserMobile.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE));
        // The dine-in flag is checked first and wins over the stored delivery type. Delivery and
        // pick-up are then matched against Constants.DELIVERY and Constants.PICKUP. The dine-in
        // branch sets no time text.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            txtorderType.setText("Casa Lumen");
            txtorderAddress.setText("CasaLumen \n" + preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_NAME) + "\nTable Number : " + Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            txtorderType.setText("Delivery \nAddress");
            // Built from the apartment and landmark held in Constants plus the stored full map
            // address, joined with ", ".
            txtorderAddress.setText(Constants.mapApartment + ", " + Constants.mapLandmark + ", " + preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
            imgDeliveryIcon.setImageResource(R.drawable.icon_delivery);
            txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        }else if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)){
            txtorderType.setText("Pick Up \nAddress");
            txtorderAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS));
            imgDeliveryIcon.setImageResource(R.drawable.icon_takeaway);
            txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        }
        else {
            // For an unknown delivery type, only the address line changes; the type label, icon
            // and time keep their layout values.
            txtorderAddress.setText("!Address not selected");
        }
    }

    public void loadCartDetails() {

        if (ConstantMethods.isInternetAvailable(this)) {
            // Cart JSON and coupon text are read at call time, so applying or removing a coupon
            // only needs another call here with the new field text.
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(this, this, getCartItemsInJsonArray(), etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled, so the user must pick "Stay Here" or "Retry"; Retry
            // calls this method again, which repeats the connection check.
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
        // The body is serialised to JSON only so that it can be logged.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            Log.i("response", String.valueOf(new JSONObject(json)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Code "1" is a priced cart. Only this branch enables both buttons; every code stops the
        // refresh spinner.
        if (body.getCode().equals("1")) {
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);
            // Both adapters are replaced on every successful load, so each list always shows the
            // latest server cart.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(this, body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(this, body.getDetails().getCart().getExtra()));

            // Kept here because isOrderPlaced saves it after the order response arrives.
            orderAmountPayable = body.getDetails().getCart().getGrand_total().getAmount_pretty();

            // The count is the number of cart content entries, so three entries show "3 items"
            // whatever their quantities.
            txtTotalItemCount.setText((String.valueOf(body.getDetails().getCart().getCart_content().length)) + " items");
            // Only the first discount entry is shown; with no entries the whole discount block is
            // hidden.
            if (body.getDetails().getCart().getDiscount().length != 0) {
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                // Unlike the other totals, this one prints the raw amount through Double, so an
                // amount of 250 shows as 250.0 after the rupee symbol.
                txtItemTotal.setText(Constants.rupeeSymbol + "" + new Double(body.getDetails().getCart().getSub_total().getAmount()));
                txtDiscountLable.setText(body.getDetails().getCart().getDiscount()[0].getType() + ": ");
                txtDiscountPrice.setText(Constants.rupeeSymbol + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
                Log.i("getDiscount", "=" + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
            } else {
                layoutDiscoutShow.setVisibility(View.GONE);
            }
            txtSubTotalAmount.setText(Constants.rupeeSymbol + "" + body.getDetails().getCart().getSub_total().getAmount_pretty());
            txtTotalAmount.setText(Constants.rupeeSymbol + "" + body.getDetails().getCart().getGrand_total().getAmount_pretty());

        } else if (body.getCode().equals("2")) {
            // A code "2" response shows the server message, unlocks the coupon field and sets the
            // label back to "Apply", so the voucher toggle in onClick returns to its apply state.
            // The confirm and voucher buttons keep whatever state they had.
            refreshLayoutFinalCart.setRefreshing(false);
            etCouponCodeText.setEnabled(true);
            txtVocherButtonText.setText("Apply");
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage(body.getMsg())
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            aBuilder.show();
        } else {
            // Any other code stops the spinner and asks the user to log in again; the buttons keep
            // their current state.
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
        // Order id, payment type and the payable amount from the last priced cart are stored for
        // the next screen.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, orderAmountPayable);
        // The message text decides the next screen: a message with this reference phrase opens the
        // receipt, and any other opens the web payment screen with the next_step URL and the
        // success URL as extras.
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
     * Builds the cart payload from the local tables, with one JSON object per item row, in table
     * order; an empty table gives an empty array.
     */
    public JSONArray getCartItemsInJsonArray() {

        // The empty filter argument is passed as it stands to read the item table; custom add-on
        // rows are read separately and joined below.
        ArrayList<Sqlite_Pojo> getCartItems = (ArrayList<Sqlite_Pojo>) ConstantMethods.GetItemsFromTable(this, "");
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems = (ArrayList<Sqlite_Pojo_Custom>) ConstantMethods.GetCustomItemsFromTable(this);
        JSONArray jsonCartItemsArray = new JSONArray();

        for (int i = 0; i < getCartItems.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            //if not addon category selected then add simple items otherwise add addon items
            try {
                // Fields the app does not collect locally are sent as fixed values: empty strings,
                // a "0" discount and is_free_item false.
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

                // Only customised items get add-ons; for all others sub_item stays the empty
                // string set above.
                if (getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)) {

                    for (int j = 0; j < getCartCustomItems.size(); j++) {

                        // Add-on rows belong to an item when their random number matches the
                        // item's. For example, an item with qty 2 and two matching rows gets a
                        // sub_item array of two objects, each with qty 2.
                        if (getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())) {
                            JSONObject jsonCustomObject = new JSONObject();
                            jsonCustomObject.put("subcat_id", getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name", getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            // Packs the add-on as id, name and price joined by "|".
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
     * Takes a View so it can serve as a click handler. It rebuilds the payment dialog on every
     * call.
     */
    public void SelectPaymentOptions(View view) {
        // Cleared on each open so a choice from an earlier dialog cannot pass the empty check in
        // the select button.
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
        // Makes the window background transparent so only the layout's own background shows.
        dialogSelectPaymentType.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));
        RecyclerView recyclerView = (RecyclerView) dialogSelectPaymentType.findViewById(R.id.recyclerViewPaymentOptions);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        payment_lists = new ArrayList<>();
        payment_lists = null;
        payment_lists = Constants.paymentOptionsAvailable;

        // Checked flags persist in the shared list, so they are cleared each time the dialog
        // opens.
        for (int i = 0; i < payment_lists.size(); i++) {
            payment_lists.get(i).setChecked(false);
        }
        showPaymentOtionAdapter = new ShowPaymentOtionAdapter(this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position, String name) {
                // "Cash On Delivery" is sent as "cod"; any other option is sent under its
                // displayed name.
                if (name.equals("Cash On Delivery")) {
                    paymentType = "cod";
                } else {
                    paymentType = name;
                }
                // Keeps a single selection: only the tapped position is checked, then the list is
                // redrawn.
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

                // Confirming without a selection only shows a toast, and the dialog stays open.
                if (paymentType.equals("")) {
                    ConstantMethods.ShowToastMsg(FinalCartItems.this, "Please select payment type");
                } else {
                        if (ConstantMethods.isInternetAvailable(FinalCartItems.this)) {
                            ConfirmOrder(paymentType);
                            // Only cash on delivery gets a waiting toast here.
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
                    // The dialog closes once a type is chosen, even when offline; the user must
                    // open it again to retry.
                    dialogSelectPaymentType.dismiss();
                }
            }
        });

        dialogSelectPaymentType.show();
    }

    /**
     * Sends the order through the presenter from the last loadCartDetails call.
     */
    private void ConfirmOrder(String paymentType) {
        Log.i("yyyyMMDD__", preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        // For dine-in, all shared address and time fields in Constants are overwritten with "-"
        // before sending. Because they are static, later readers see "-" too.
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

        // The cart JSON is rebuilt from the tables at this moment and the current coupon text is
        // sent. The stored full address fills two parameters, and two parameters are sent as empty
        // strings.
        finalCartItemsPresenter.placeOrder(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), Constants.API_KEY,
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                Constants.mapLandmark,
                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE),
                Constants.mapApartment, Constants.yyyyMMDD, Constants.hhMM,
                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE),
                paymentType, etCouponCodeText.getText().toString(), "", "", getCartItemsInJsonArray());
    }

    @Override
    public void onClick(View v) {
        // The coupon field's enabled state is the toggle: enabled means "Apply", disabled means a
        // coupon is in use and the button reads "Remove".
        if(v.getId() == R.id.btnCardViewVoucherCheck){
               if(etCouponCodeText.getText().toString().equals("") || etCouponCodeText.getText().toString().equals(null)){
                    ConstantMethods.ShowToastMsg(this, "Please enter Promo/Coupon code");
               } else{
                   // Apply locks the field in bold and reloads the cart with the code. If the
                   // server answers with code "2", successFetch unlocks the field again.
                   if(etCouponCodeText.isEnabled()){
                       etCouponCodeText.setEnabled(false);
                       etCouponCodeText.setTypeface(etCouponCodeText.getTypeface(), Typeface.BOLD);
                       txtVocherButtonText.setText("Remove");
                       loadCartDetails();
                   } else {
                       // Remove unlocks and clears the field, then reloads so the cart is priced
                       // without a coupon.
                       etCouponCodeText.setEnabled(true);
                       txtVocherButtonText.setText("Apply");
                       etCouponCodeText.setText("");
                       loadCartDetails();
                   }
               }
        }
    }

    /**
     * The base context is wrapped so Calligraphy can apply its fonts to the views this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }



}
