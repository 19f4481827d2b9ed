/*
 * Shows an order summary: it reads the local cart tables, sends them with any applied coupon
 * through a presenter to get server-priced cart details, and then places the order with a chosen
 * payment type. loadCartDetails builds a new FinalCartItemsPresenterImpl and calls getCartDetails,
 * and the answer arrives in successFetch, which fills the item and tax lists and the totals and
 * unlocks the buttons. SelectPaymentOptions opens a dialog over the shared payment option list,
 * and its confirm button calls ConfirmOrder, whose answer arrives in isOrderPlaced and opens
 * either a receipt screen or a payment web page. Whether a coupon is applied is kept only as
 * whether the coupon field is disabled.
 */
package com.zennorio.activity;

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

import com.zennorio.R;
import com.zennorio.adapters.LoadCartItemsAdapter;
import com.zennorio.adapters.ShowPaymentOtionAdapter;
import com.zennorio.adapters.ShowTaxesAdapter;
import com.zennorio.model.FinalCartItemsPresenterImpl;
import com.zennorio.pojo.LoadCartItems.LoadCartItems;
import com.zennorio.pojo.PlaceOrder.Place_Order;
import com.zennorio.pojo.restarurantlist.Payment_List;
import com.zennorio.presenter.FinalCartItemsPresenter;
import com.zennorio.sqlite_database.Sqlite_Pojo;
import com.zennorio.sqlite_database.Sqlite_Pojo_Custom;
import com.zennorio.utils.ConstantMethods;
import com.zennorio.utils.Constants;
import com.zennorio.utils.PreferenceStorage;
import com.zennorio.view.FinalCartItemsView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the presenter's view, so results come back through successFetch and isOrderPlaced, and
 * it also handles the voucher button's clicks through onClick.
 */
public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView, View.OnClickListener {
    LinearLayout layoutDiscoutShow;
    ImageView imgDeliveryIcon;

    TextView txtorderType, txtorderAddress, txtorderTime;
    TextView txtTotalItemCount, txtSubTotalAmount, txtDiscountLable;
    TextView txtTaxType, txtTaxAmount;
    TextView txtTotalAmtPayble, txtDeliveryCharges, txtDeliveryChargesAmt;
    TextView txtItemTotal, txtDiscountPrice, txtTotalAmount, txtVocherButtonText, txtEstmatedTime;
    TextView txtuserMobile;


    CardView btnCardViewVoucherCheck, btnCardViewConfirmOrder;
    EditText etCouponCodeText;
    RecyclerView recyclerViewLoadCart, recyclerViewShowTaxes;
    PreferenceStorage preferenceStorage;

    /**
     * Replaced on every successful-network load. ConfirmOrder calls placeOrder on whichever
     * instance was built last, so it is null until a first load has run with internet.
     */
    FinalCartItemsPresenter finalCartItemsPresenter;


    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    /**
     * Empty string means no payment option has been picked yet in the current dialog. Otherwise it
     * holds "cod" for cash on delivery or the option's name as shown.
     */
    String paymentType;
    List<Payment_List> payment_lists;

    /**
     * Grand total's pretty amount from the last code "1" answer, empty before that. isOrderPlaced
     * stores it with the order so later screens can show what is due.
     */
    String orderAmountPayable = "";
    int selectedPayTypePosition = 0;
    SwipeRefreshLayout refreshLayoutFinalCart;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(FinalCartItems.this);

        Log.i("KEY_ORDER_AMOUNT_PAYAB_", preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        refreshLayoutFinalCart = findViewById(R.id.refreshLayoutFinalCart);
        // The indicator stays on until successFetch gets an answer. Offline it keeps spinning.
        refreshLayoutFinalCart.setRefreshing(true);
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                // Confirm stays locked during a reload and is unlocked again only by a code "1"
                // answer, so an order is not placed against stale totals.
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });

        // Clears the three keys that isOrderPlaced fills, so an id, pay type or amount from an
        // earlier order is not read while this order is being built.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");


        // Order matters: loadCartDetails reads etCouponCodeText and the refresh listener uses
        // btnCardViewConfirmOrder, so the views must be bound by init before the first load.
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
        // Runs after the four header views above are bound, since it writes into them.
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
        // Both buttons start disabled and are enabled together only when successFetch gets code
        // "1".
        btnCardViewConfirmOrder.setEnabled(false);
        btnCardViewVoucherCheck = findViewById(R.id.btnCardViewVoucherCheck);
        // Kept disabled so a coupon cannot be toggled before the cart has loaded once.
        btnCardViewVoucherCheck.setEnabled(false);


        // The voucher button is the only view wired to this activity's onClick; confirm is not
        // registered here.
        btnCardViewVoucherCheck.setOnClickListener(this);
        etCouponCodeText = findViewById(R.id.etCouponCodeText);
        recyclerViewLoadCart = findViewById(R.id.recyclerViewLoadCart);
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(this));

        recyclerViewShowTaxes = findViewById(R.id.recyclerViewShowTaxes);
        recyclerViewShowTaxes.setHasFixedSize(true);
        recyclerViewShowTaxes.setLayoutManager(new LinearLayoutManager(this));
    }

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    private void setCustomToolBar() {
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);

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
     * Fills the order header from stored preferences: dine-in shows a fixed name, client name and
     * the selected table; delivery shows apartment, landmark and full map address with the chosen
     * time; pickup shows the restaurant address and time.
     */
    private void setInitialData() {

        txtuserMobile.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE));
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            txtorderType.setText("Sample Cafe");
            txtorderAddress.setText("SampleCafe \n" + preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_NAME) + "\nTable Number : " + Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        } else {
            // Dine-in is checked first, so a stored delivery type is ignored when the dine-in flag
            // is set.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                txtorderType.setText("Delivery \nAddress");
                txtorderAddress.setText(Constants.mapApartment + ", " + Constants.mapLandmark + ", " + preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                imgDeliveryIcon.setImageResource(R.drawable.icon_delivery);
                txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
            } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)) {
                txtorderType.setText("Pick Up \nAddress");
                txtorderAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS));
                imgDeliveryIcon.setImageResource(R.drawable.icon_takeaway);
                txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));

            }else{
                // When the delivery type is neither delivery nor pickup, only the address line
                // changes; the type text, icon and time keep their layout values.
                txtorderAddress.setText("!Address not selected");
            }
        }

    }


    /**
     * Each call rebuilds the cart payload from the local tables, so edits made elsewhere since the
     * last load are priced again.
     */
    public void loadCartDetails() {
        if (ConstantMethods.isInternetAvailable(FinalCartItems.this)) {

            // A new presenter is built on every load from the current local cart and the applied
            // coupon. Applying or removing a coupon works only by calling this again.
            // ConfirmOrder uses this field, and the confirm button stays disabled until a load
            // succeeds.
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(FinalCartItems.this, FinalCartItems.this, getCartItemsInJsonArray(), etCouponCodeText.isEnabled() ? "" : etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();

        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled by tapping outside; Retry calls this method again, so
            // it re-checks the connection and can show the dialog once more.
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
        // The body is turned into JSON only to log it; a parse failure is printed and the screen
        // is still filled from body itself.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);

        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
            Log.i("response", String.valueOf(obj));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Code "1" is the only branch that enables both buttons.
        if (body.getCode().equals("1")) {
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);

            // New adapters are made on each load, so both lists fully reflect the latest answer,
            // not a merge with the previous one.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(FinalCartItems.this, body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(FinalCartItems.this, body.getDetails().getCart().getExtra()));
            orderAmountPayable = body.getDetails().getCart().getGrand_total().getAmount_pretty();
            // Counts cart lines, not quantities: three lines with quantity two each show "3
            // items".
            txtTotalItemCount.setText(String.valueOf(body.getDetails().getCart().getCart_content().length) + " items");
            // Only the first discount entry is shown, with its type as the label; an empty
            // discount array hides the whole discount row.
            if (body.getDetails().getCart().getDiscount().length != 0) {
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                // Item total shows the raw numeric subtotal, while the subtotal line below uses
                // the server's pretty string.
                txtItemTotal.setText(Constants.rupeeSymbol + new Double(body.getDetails().getCart().getSub_total().getAmount()));
                txtDiscountLable.setText(body.getDetails().getCart().getDiscount()[0].getType() + ": ");
                txtDiscountPrice.setText(Constants.rupeeSymbol + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
                Log.i("getDiscount", "=" + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());

            } else
                layoutDiscoutShow.setVisibility(View.GONE);

            txtSubTotalAmount.setText(Constants.rupeeSymbol + body.getDetails().getCart().getSub_total().getAmount_pretty());
            txtTotalAmount.setText(Constants.rupeeSymbol + body.getDetails().getCart().getGrand_total().getAmount_pretty());


        } else if (body.getCode().equals("2")) {
            // Code "2" treats the coupon as rejected: the field is enabled again and the button
            // reads Apply, so the next load sends no coupon. The buttons keep whatever state they
            // had.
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
        } else {
            // Any other code leaves both buttons as they were and only asks the user to log in
            // again.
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
        // The three keys cleared in onCreate are filled here before leaving the screen, so the
        // next activity can read the order id, pay type and payable amount.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, orderAmountPayable);

       // The route depends on the message text: a message containing this sentence opens the
       // receipt directly; any other message opens the payment web page with next_step as the url
       // to load and success_url to watch for.
       if (body.getMsg().contains("Your order has been placed. Reference")){
           startActivity(new Intent(FinalCartItems.this, ShowReceipt.class));
       }else{
           Intent intent=new Intent(FinalCartItems.this,PaymentWebActivity.class);
           intent.putExtra("url",body.getDetails().getNext_step());
           intent.putExtra("success_url",body.getDetails().getSuccess_url());
           startActivity(intent);
       }

    }


    /**
     * Builds the request cart from the local tables: one JSON object per stored item with price,
     * name, id, notes, quantity and total price, plus fixed empty or zero fields the request
     * expects.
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

                // Only customized items get add-ons; for other items sub_item stays an empty
                // string rather than an empty array.
                if (getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)) {
                    for (int j = 0; j < getCartCustomItems.size(); j++) {

                        // Add-on rows are matched to their item by the shared random number, so
                        // two copies of the same dish with different add-ons stay separate.
                        if (getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())) {
                            JSONObject jsonCustomObject = new JSONObject();
                            jsonCustomObject.put("subcat_id", getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name", getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            // Packs the add-on as id, name and price joined by pipes, for example
                            // id 12, name Cheese and price 20 become "12|Cheese|20".
                            jsonCustomObject.put("value", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID() + "|" + getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME() + "|" + getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
                            // Each add-on takes the parent item's quantity, not a quantity of its
                            // own.
                            jsonCustomObject.put("qty", getCartItems.get(i).getQty());

                            jsonArray.put(jsonCustomObject);

                        }

                    } //end Inner For loop
                    jsonObject.put("sub_item", jsonArray);
                }//end of if condition
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonCartItemsArray.put(jsonObject);

        }
        Log.i("jsonCartItemsArray", String.valueOf(jsonCartItemsArray));
        return jsonCartItemsArray;

    }


    /**
     * The View argument is not read. Each opening resets the selection so a choice from an earlier
     * dialog is not reused.
     */
    public void SelectPaymentOptions(View view) {
        paymentType = "";


        final Dialog dialogSelectPaymentType = new Dialog(FinalCartItems.this);
        dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogSelectPaymentType.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogSelectPaymentType.getWindow().setAttributes(lp);
        dialogSelectPaymentType.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));

        RecyclerView recyclerView = dialogSelectPaymentType.findViewById(R.id.recyclerViewPaymentOptions);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(FinalCartItems.this));

        payment_lists = new ArrayList<>();
        payment_lists = null;
        // payment_lists points at the shared Constants list itself, so resetting and setting
        // checked flags here changes that shared list too.
        payment_lists = Constants.paymentOptionsAvailable;
        for (int i = 0; i < payment_lists.size(); i++) {
            payment_lists.get(i).setChecked(false);
        }


        showPaymentOtionAdapter = new ShowPaymentOtionAdapter(FinalCartItems.this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position, String name) {
                // The display name "Cash On Delivery" is mapped to "cod"; every other option is
                // sent under its shown name.
                if (name.equals("Cash On Delivery")) {
                    paymentType = "cod";
                } else {
                    paymentType = name;
                }

                // Radio-style selection: only the tapped position stays checked, then the whole
                // list is redrawn.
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

        Button btnPaymentModeCanclled = dialogSelectPaymentType.findViewById(R.id.btnPaymentModeCanclled);
        btnPaymentModeCanclled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSelectPaymentType.dismiss();
            }
        });

        Button btnPaymentSelected = dialogSelectPaymentType.findViewById(R.id.btnPaymentModeSelected);
        btnPaymentSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked the dialog stays open; once a type is chosen the dialog
                // closes whether or not the order request could be sent.
                if (paymentType.equals(""))
                    ConstantMethods.ShowToastMsg(FinalCartItems.this, "Please select payment type");
                else {
                    if (ConstantMethods.isInternetAvailable(FinalCartItems.this)) {
                        ConfirmOrder(paymentType);
                        // The wait message is shown only for cash on delivery; other types
                        // continue to the payment web page from isOrderPlaced.
                        if (paymentType.equals("cod"))
                            Toast.makeText(FinalCartItems.this, "Placing your order.please wait..", Toast.LENGTH_SHORT).show();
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
     * Sends the order through the presenter built by the last load, so it needs a prior load with
     * internet.
     */
    private void ConfirmOrder(String paymentType) {
        Log.i("yyyyMMDD__", preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));

        // For dine-in, the shared address and date-time fields are set to "-" before sending, and
        // they stay "-" for anything else that reads them later.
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
        // The full map address is passed twice, in two positions of the call. The coupon uses the
        // same disabled-field rule as loadCartDetails, and the cart is rebuilt from the local
        // tables again at this point.
        finalCartItemsPresenter.placeOrder(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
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
                etCouponCodeText.isEnabled() ? "" : etCouponCodeText.getText().toString(),
                "",
                "",
                getCartItemsInJsonArray());
    }


    @Override
    public void onClick(View v) {
        // Toggles the coupon: with the field enabled a non-empty code is locked in, shown bold and
        // sent by a reload; with it disabled the code is cleared, the field is unlocked and the
        // cart reloads without it.
        if (v.getId() == R.id.btnCardViewVoucherCheck) {
            if (etCouponCodeText.getText().toString().equals("") || (etCouponCodeText.getText().toString().equals(null))) {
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
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper so that library's custom font
        // handling applies to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
