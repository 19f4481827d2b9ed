/*
 * Shows the order summary before checkout. The cart is read from SQLite and turned into a JSON
 * array, then sent with the coupon text to a presenter that fetches priced cart details. The
 * presenter calls back successFetch, which fills the item and tax lists, the discount row and the
 * totals, and enables the confirm and voucher buttons. SelectPaymentOptions collects a payment
 * type and passes it to ConfirmOrder, which places the order through the presenter created by
 * loadCartDetails. isOrderPlaced then saves the order data to preferences and opens either the
 * receipt screen or a payment web page. Address and time values come from PreferenceStorage and
 * static Constants fields.
 */
package com.valbenor.activity;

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
import com.valbenor.R;
import com.valbenor.adapters.LoadCartItemsAdapter;
import com.valbenor.adapters.ShowPaymentOtionAdapter;
import com.valbenor.adapters.ShowTaxesAdapter;
import com.valbenor.model.FinalCartItemsPresenterImpl;
import com.valbenor.pojo.LoadCartItems.LoadCartItems;
import com.valbenor.pojo.PlaceOrder.Place_Order;
import com.valbenor.pojo.restarurantlist.Payment_List;
import com.valbenor.presenter.FinalCartItemsPresenter;
import com.valbenor.sqlite_database.Sqlite_Pojo;
import com.valbenor.sqlite_database.Sqlite_Pojo_Custom;
import com.valbenor.utils.ConstantMethods;
import com.valbenor.utils.Constants;
import com.valbenor.utils.PreferenceStorage;
import com.valbenor.view.FinalCartItemsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as the FinalCartItemsView the presenter reports back to. It also listens for clicks, but
 * onClick only handles the voucher button.
 */
public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView, View.OnClickListener {
    RecyclerView recyclerViewLoadCart, recyclerViewShowTaxes;
    FinalCartItemsPresenter finalCartItemsPresenter;
    PreferenceStorage preferenceStorage;
    ImageView imgDeliveryIcon;
    TextView txtuserMobile, txtorderType, txtorderAddress, txtorderTime;
    /**
     * paymentType is filled by the payment dialog. orderAmountPayable holds the grand total text
     * from the last successful fetch, stays empty until one arrives, and is saved when the order
     * is placed.
     */
    String paymentType, orderAmountPayable = "";
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    EditText etCouponCodeText;
    TextView txtTotalAmtPayble, txtTaxType;
    TextView txtTaxAmount, txtDeliveryCharges, txtDeliveryChargesAmt, txtSubTotalAmount, txtTotalAmount;
    TextView txtDiscountPrice, txtItemTotal, txtDiscountLable, txtVocherButtonText, txtTotalItemCount, txtEstmatedTime;
    CardView btnCardViewVoucherCheck, btnCardViewConfirmOrder;
    LinearLayout layoutDiscoutShow;
    /**
     * Points at the shared Constants.paymentOptionsAvailable list once the dialog opens, so
     * checked flags set through it change the shared objects.
     */
    List<Payment_List> payment_lists;
    int selectedPayTypePosition = 0;
    SwipeRefreshLayout refreshLayoutFinalCart;

    //Custom Toolbar initialization
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgLoginOrLogout, imgGiftIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        // Logs the payable amount before it is cleared below, so the logged value is whatever an
        // earlier order left behind.
        Log.i("KEY_ORDER_AMOUNT_PAYAB_", preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));
        //refresh layout
        refreshLayoutFinalCart = findViewById(R.id.refreshLayoutFinalCart);
        // The spinner starts on for the first load. Any response in successFetch turns it off.
        refreshLayoutFinalCart.setRefreshing(true);
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh disables confirm until the new response comes back with code
                // "1". A null response or any other code leaves it disabled.
                refreshLayoutFinalCart.setRefreshing(true);
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });

        //clear old in preference storage
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        // These keys are emptied together with the order id above on every creation, so values
        // that isOrderPlaced saved for an earlier order do not carry over.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");
        // init must run before loadCartDetails, because loading reads etCouponCodeText and
        // successFetch writes to the views that init looks up.
        init();
        setCustomToolBar();
        loadCartDetails();
    }

    private void init() {
        layoutDiscoutShow = findViewById(R.id.layoutDiscoutShow);
        imgDeliveryIcon = findViewById(R.id.imgDeliveryIcon);
        txtorderType = findViewById(R.id.txtorderType);
        txtorderAddress = findViewById(R.id.txtorderAddress);
        txtorderTime = findViewById(R.id.txtorderTime);
        txtuserMobile = findViewById(R.id.txtuserMobile);
        // Runs only after the five views it writes have been looked up; calling it earlier would
        // dereference null fields.
        setInitialData();
        txtTotalAmtPayble = findViewById(R.id.txtCgstCharge);
        txtTaxType = findViewById(R.id.txtTaxType);
        txtTaxAmount = findViewById(R.id.txtServiceCharge);
        txtDeliveryCharges = findViewById(R.id.txtDeliveryCharges);
        txtDeliveryChargesAmt = findViewById(R.id.txtIgstCharge);
        txtTotalItemCount = findViewById(R.id.txtTotalItemCount);
        txtSubTotalAmount = findViewById(R.id.txtSubTotalAmount);
        txtItemTotal = findViewById(R.id.txtItemTotal);
        txtDiscountPrice = findViewById(R.id.txtDiscountPrice);
        txtTotalAmount = findViewById(R.id.txtTotalAmount);
        txtDiscountLable = findViewById(R.id.txtDiscountLable);
        txtVocherButtonText = findViewById(R.id.txtVocherButtonText);
        btnCardViewConfirmOrder = findViewById(R.id.btnCardViewConfirmOrder);
        // Confirm and voucher both start disabled and are enabled only by a successFetch response
        // with code "1".
        btnCardViewConfirmOrder.setEnabled(false);
        btnCardViewVoucherCheck = findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);
        btnCardViewVoucherCheck.setOnClickListener(this);
        etCouponCodeText = findViewById(R.id.etCouponCodeText);
        recyclerViewLoadCart = findViewById(R.id.recyclerViewLoadCart);
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewShowTaxes = findViewById(R.id.recyclerViewShowTaxes);
        recyclerViewShowTaxes.setHasFixedSize(true);
        recyclerViewShowTaxes.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setCustomToolBar() {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Order Summary");
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back arrow goes through the same onBackPressed path as the system
                // back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /* we have to load user details on load activity */
    private void setInitialData() {
        txtuserMobile.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE));
        // Dine-in takes precedence over the delivery type. It shows the client name and the table
        // number from Constants and leaves the time text unchanged. If the type is neither
        // delivery nor pickup, only the fallback address text is set.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            txtorderType.setText("Green Palm");
            txtorderAddress.setText("GreenPalm \n" + preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_NAME) + "\n" + "Table Number : " + Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        } else {
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                txtorderType.setText("Delivery \nAddress");
                // The delivery address joins the static apartment and landmark values with the
                // saved full address, separated by commas.
                txtorderAddress.setText(Constants.mapApartment + ", " + Constants.mapLandmark + ", " + preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                imgDeliveryIcon.setImageResource(R.drawable.icon_delivery);
                txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
            } else {
                if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                    txtorderType.setText("Pick Up \nAddress");
                    txtorderAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS));
                    imgDeliveryIcon.setImageResource(R.drawable.icon_takeaway);
                    txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
                } else {
                    txtorderAddress.setText("!Address not selected");
                }
            }
        }
    }

    public void loadCartDetails() {
        // Every call builds a new presenter with a freshly read cart JSON and the current coupon
        // text. This presenter is the one ConfirmOrder uses later.
        if (ConstantMethods.isInternetAvailable(FinalCartItems.this)) {
            // After Remove, the coupon text has already been cleared to an empty string, so this
            // reload prices the cart without it.
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(this, this, getCartItemsInJsonArray(), etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        } else {
            // When offline, the dialog cannot be cancelled by tapping outside it. Retry calls this
            // method again, which repeats the connection check.
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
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
        // The response is serialized back to JSON only so it can be logged. A parse failure is
        // printed and does not stop the update.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            JSONObject jsonObject = new JSONObject(json);
            Log.i("response", String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The spinner is stopped before the code check, so every non-null response ends it
        // whatever its code.
        refreshLayoutFinalCart.setRefreshing(false);
        // Code "1" means a priced cart, "2" carries a message shown in a dialog, and any other
        // code only shows a re-login toast.
        if (body.getCode().equals("1")) {
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            // Both adapters are replaced on every successful fetch rather than updated in place.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(this, body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(this, body.getDetails().getCart().getExtra()));
            // Kept as the formatted grand total string; isOrderPlaced stores this exact text as
            // the payable amount.
            orderAmountPayable = body.getDetails().getCart().getGrand_total().getAmount_pretty();
            // Counts the entries of cart_content; for example, three entries give "3 items".
            txtTotalItemCount.setText(String.valueOf(body.getDetails().getCart().getCart_content().length) + " items");
            // The discount row appears only when the discount array is not empty, and only its
            // first entry is shown.
            if (body.getDetails().getCart().getDiscount().length != 0) {
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                // Wrapping the raw sub-total amount in a Double makes a whole amount such as 250
                // display as 250.0, unlike the formatted amounts used elsewhere.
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
            // Code "2" unlocks the coupon field and restores the Apply label, so the user can edit
            // the code. The typed text and its bold style stay as they were.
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
        /* Store order info in preference for future use*/
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, orderAmountPayable);
        // The screen is chosen by matching the server message text. Any message without this
        // phrase leads to the web payment page, which is given the next_step and success_url
        // values.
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
     * Builds one JSON object per SQLite cart row. Fields the cart does not track get fixed values:
     * empty strings, discount "0" and is_free_item false. An empty cart gives an empty array. If a
     * put throws, the object is still added with the fields set before the failure.
     */
    public JSONArray getCartItemsInJsonArray() {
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
                jsonObject.put("cooking_ref", "");
                jsonObject.put("total_price", getCartItems.get(i).getTotal_price());
                jsonObject.put("discount", "0");
                jsonObject.put("is_free_item", false);
                /* for custom items send json arrays for sub_cat , values */
                if (getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)) {
                    for (int j = 0; j < getCartCustomItems.size(); j++) {
                        if (getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())) {
                            JSONObject jsonCustomObject = new JSONObject();
                            jsonCustomObject.put("subcat_id", getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name", getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            // The value is "id|name|price"; for example, add-on id 12, name Cheese
                            // and price 30 give "12|Cheese|30".
                            jsonCustomObject.put("value", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID() + "|" + getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME() + "|" + getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
                            // Each add-on takes the quantity of its parent item, not a quantity of
                            // its own.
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

    /*user has to select his payment options*/
    public void SelectPaymentOptions(View view) {
        // Cleared on every opening, so Select refuses until a choice is made in this dialog.
        paymentType = "";
        final Dialog dialogSelectPaymentType = new Dialog(this);
        dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);
        // Makes the dialog window full width, wrap its height, sit centered and use a transparent
        // background.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogSelectPaymentType.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogSelectPaymentType.getWindow().setAttributes(lp);
        dialogSelectPaymentType.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView recyclerView = dialogSelectPaymentType.findViewById(R.id.recyclerViewPaymentOptions);
        //load selected merchant payment type from constant
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        payment_lists = new ArrayList<>();
        payment_lists = null;
        // Because this is the shared list, the checked flags cleared below are also cleared for
        // anything else that uses Constants.paymentOptionsAvailable.
        payment_lists = Constants.paymentOptionsAvailable;
        for (int i = 0; i < payment_lists.size(); i++) {
            payment_lists.get(i).setChecked(false);
        }

        //loading data on adapter...
        showPaymentOtionAdapter = new ShowPaymentOtionAdapter(this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position, String name) {
                // The "Cash On Delivery" label is sent as "cod". Any other option name is sent
                // exactly as displayed.
                if (name.equals("Cash On Delivery")) {
                    paymentType = "cod";
                } else {
                    paymentType = name;
                }
                // Keeps a single selection: only the tapped position stays checked, then the
                // adapter redraws.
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
        //CANCEL BUTTON
        Button btnPaymentModeCanclled = dialogSelectPaymentType.findViewById(R.id.btnPaymentModeCanclled);
        btnPaymentModeCanclled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSelectPaymentType.dismiss();
            }
        });

        //SELECT BUTTON
        Button btnPaymentSelected = dialogSelectPaymentType.findViewById(R.id.btnPaymentModeSelected);
        btnPaymentSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paymentType.equals("")) {
                    ConstantMethods.ShowToastMsg(FinalCartItems.this, "Please select payment type");
                } else {
                    if (ConstantMethods.isInternetAvailable(FinalCartItems.this)) {
                        // The "please wait" toast appears only for cod; isOrderPlaced sends other
                        // payment types on to the web payment page.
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
                    // The dialog closes after any valid choice, even when offline, so the user has
                    // to reopen it to try again.
                    dialogSelectPaymentType.dismiss();
                }
            }
        });
        dialogSelectPaymentType.show();
    }

    private void ConfirmOrder(String paymentType) {
        Log.i("yyyyMMDD__", preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        // For dine-in, the static address, date and time fields are set to "-" before sending.
        // They stay "-" for any other code that reads them afterwards.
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
        // The coupon is sent only while it is applied (field locked). The cart JSON is rebuilt
        // from SQLite at this moment.
        finalCartItemsPresenter.placeOrder(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), Constants.API_KEY,
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                Constants.mapLandmark, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE), Constants.mapApartment,
                Constants.yyyyMMDD, Constants.hhMM, preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE), paymentType, etCouponCodeText.isEnabled() ? "" : etCouponCodeText.getText().toString(), "", "",
                getCartItemsInJsonArray());
    }

    @Override
    public void onClick(View v) {
        // Only the voucher button is routed here, so that is the only case.
        switch (v.getId()) {
            case R.id.btnCardViewVoucherCheck:
                if (!etCouponCodeText.getText().toString().equals("") && !etCouponCodeText.getText().toString().equals(null)) {
                    // An enabled field means no coupon is applied. Applying locks the field, makes
                    // it bold, relabels the button Remove and reloads so the server prices the
                    // cart with the code. Removing unlocks and clears the field and reloads
                    // without it.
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
                    // Reached only while the field is empty. The field cannot be empty while
                    // locked, because applying needs non-empty text.
                    ConstantMethods.ShowToastMsg(this, "Please enter Promo/Coupon code");
                }
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the library's custom font handling applies to
        // this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
