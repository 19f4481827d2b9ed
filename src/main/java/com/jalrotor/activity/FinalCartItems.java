/*
 * Shows the order summary before checkout. It reads the cart from the local SQLite tables and
 * turns it into a JSON array. It sends that array, with any coupon code, through a presenter that
 * asks the server to price the cart. The view callbacks successFetch and isOrderPlaced receive the
 * answers: the first fills the item list, tax list and totals, and the second stores the order
 * details and opens the next screen. An order is placed from the payment options dialog through
 * ConfirmOrder, which reuses the presenter built by the last loadCartDetails call. Address and
 * time details come from PreferenceStorage and from static fields in Constants that other screens
 * share.
 */
package com.jalrotor.activity;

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

import com.jalrotor.R;
import com.jalrotor.adapters.LoadCartItemsAdapter;
import com.jalrotor.adapters.ShowPaymentOtionAdapter;
import com.jalrotor.adapters.ShowTaxesAdapter;
import com.jalrotor.model.FinalCartItemsPresenterImpl;
import com.jalrotor.pojo.LoadCartItems.LoadCartItems;
import com.jalrotor.pojo.PlaceOrder.Place_Order;
import com.jalrotor.pojo.restarurantlist.Payment_List;
import com.jalrotor.presenter.FinalCartItemsPresenter;
import com.jalrotor.sqlite_database.Sqlite_Pojo;
import com.jalrotor.sqlite_database.Sqlite_Pojo_Custom;
import com.jalrotor.utils.ConstantMethods;
import com.jalrotor.utils.Constants;
import com.jalrotor.utils.PreferenceStorage;
import com.jalrotor.view.FinalCartItemsView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity that serves as the presenter's view and handles clicks on the voucher button through
 * onClick.
 */
public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView, View.OnClickListener {

    /**
     * Several of these fields are bound in init to layout ids with other names, so check init for
     * the id before changing what one of them shows.
     */
    TextView txtorderType, txtorderAddress, txtorderTime, txtuserMobile, txtTotalAmtPayble, txtTaxType, txtTaxAmount, txtDeliveryCharges, txtDeliveryChargesAmt, txtTotalItemCount,
            txtSubTotalAmount, txtItemTotal, txtTotalAmount, txtDiscountPrice, txtDiscountLable, txtVocherButtonText, txtEstmatedTime;
    LinearLayout layoutDiscoutShow;
    RecyclerView recyclerViewLoadCart, recyclerViewShowTaxes;
    CardView btnCardViewConfirmOrder, btnCardViewVoucherCheck;
    /**
     * Holds the formatted grand total from the last response with code "1". It stays empty until
     * then, and isOrderPlaced saves it to preferences.
     */
    String orderAmountPayable = "";

    EditText etCouponCodeText;
    /**
     * Replaced on every loadCartDetails call that finds a connection, with a new presenter built
     * from the current cart and coupon text. It stays null until such a call succeeds, and
     * ConfirmOrder places the order through it.
     */
    FinalCartItemsPresenter finalCartItemsPresenter;
    PreferenceStorage preferenceStorage;
    ImageView imgDeliveryIcon;

    SwipeRefreshLayout refreshLayoutFinalCart;

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        // Logs the saved payable amount from an earlier order before the lines below clear it.
        Log.i("KEY_ORDER_AMOUNT_PAYAB_", preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        refreshLayoutFinalCart = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutFinalCart);
        // The spinner runs from the first load. Any answer in successFetch turns it off.
        refreshLayoutFinalCart.setRefreshing(true);
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                // Confirm stays disabled while the reload runs, and only a response with code "1"
                // enables it again. Without this, an order could be confirmed against totals that
                // are about to change.
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });


        // The three order keys start empty on each visit. Only isOrderPlaced fills them again.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");

        // The order matters. init must run before loadCartDetails, which reads etCouponCodeText,
        // and init's call to setInitialData needs the preferenceStorage created above.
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

        // setInitialData writes to the five views bound just above, so it must stay after them.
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
        // Both buttons stay disabled until the server prices the cart with code "1".
        btnCardViewConfirmOrder.setEnabled(false);

        btnCardViewVoucherCheck = (CardView) findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);
        // Only the voucher button is wired to onClick here. The confirm button gets no listener in
        // this class.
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
     * Binds the custom toolbar, sets its title and sends the back icon to onBackPressed.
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
     * Picks the header by order type. The dine-in flag wins over the delivery type, and DELIVERY
     * is checked before PICKUP. Any other delivery type shows only a warning in the address line.
     * Only delivery and pickup set a time.
     */
    private void setInitialData() {
        txtuserMobile.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE));

        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            txtorderType.setText("Lagoon Grill");
            txtorderAddress.setText("LagoonGrill \n" + preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_NAME) + "\nTable Number : " + Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            txtorderType.setText("Delivery \nAddress");
            // The apartment and landmark come from static fields in Constants, not from
            // preferences. They show as they were last set, for example "-" after a dine-in order
            // went through ConfirmOrder.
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
     * Each call builds a new presenter carrying a fresh JSON copy of the local cart and the coupon
     * text as it is now. onClick therefore changes the coupon field before calling this method, so
     * the request carries the new coupon state.
     */
    public void loadCartDetails() {

        if (ConstantMethods.isInternetAvailable(this)) {
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(this, this, getCartItemsInJsonArray(), etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        } else {
            // Offline path: nothing is sent. "Stay Here" only closes the dialog.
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
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Retry runs the whole check again, so each failed retry opens a new
                            // dialog.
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
        // Turns the body back into JSON only to log it. A parse error is printed and does not stop
        // the update below.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            Log.i("response", String.valueOf(new JSONObject(json)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (body.getCode().equals("1")) {
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);

            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(this, body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(this, body.getDetails().getCart().getExtra()));
            // Kept so isOrderPlaced can store the amount the server priced.
            orderAmountPayable = body.getDetails().getCart().getGrand_total().getAmount_pretty();
            // Counts cart lines, not summed quantities. Two lines with a quantity of 3 each show
            // as "2 items".
            txtTotalItemCount.setText(String.valueOf(body.getDetails().getCart().getCart_content().length) + " items");
            
            // The discount row shows only when the discount array has entries, and only the first
            // entry is displayed. The item total wraps the raw sub_total amount in a Double, so
            // 250 shows as 250.0, while the subtotal line below uses the formatted form.
            if (body.getDetails().getCart().getDiscount().length != 0) {
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                txtItemTotal.setText(Constants.rupeeSymbol + (new Double(body.getDetails().getCart().getSub_total().getAmount())));
                txtDiscountLable.setText(body.getDetails().getCart().getDiscount()[0].getType() + ": ");


                txtDiscountPrice.setText(Constants.rupeeSymbol + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
                Log.i("getDiscount", "=" + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
            } else {
                layoutDiscoutShow.setVisibility(View.GONE);
            }
            txtSubTotalAmount.setText(Constants.rupeeSymbol + body.getDetails().getCart().getSub_total().getAmount_pretty());
            txtTotalAmount.setText(Constants.rupeeSymbol + body.getDetails().getCart().getGrand_total().getAmount_pretty());

        } else if (body.getCode().equals("2")) {
            // Undoes the locked "Remove" state that onClick set when a coupon was applied, so the
            // user can edit the code or try another.
            etCouponCodeText.setEnabled(true);
            txtVocherButtonText.setText("Apply");
            refreshLayoutFinalCart.setRefreshing(false);
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage(body.getMsg())
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            aBuilder.show();
        } else {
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
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, body.getDetails().getPayment_type());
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
     * Builds one JSON object per row of the local item table. Customized items get a sub_item
     * array holding every add-on row whose random number matches the item's. Other items keep
     * sub_item as an empty string. It is called from loadCartDetails and again from ConfirmOrder,
     * so the order sends the cart as it stands at confirm time.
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
                jsonObject.put("cooking_ref", getCartItems.get(i).getQty());
                jsonObject.put("total_price", getCartItems.get(i).getTotal_price());
                jsonObject.put("discount", "0");
                jsonObject.put("is_free_item", false);

                // Matching by random number ties each add-on row to one cart line. Two lines of
                // the same dish with different add-ons stay apart.
                if (getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)) {
                    for (int j = 0; j < getCartCustomItems.size(); j++) {
                        if (getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())) {
                            JSONObject jsonCustomObject = new JSONObject();
                            jsonCustomObject.put("subcat_id", getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name", getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            // Packs the add-on as id|name|price. An add-on with id 12, name Cheese
                            // and price 30 gives "12|Cheese|30".
                            jsonCustomObject.put("value", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID() + "|" + getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME() + "|" + getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
                            // Each add-on takes the quantity of its parent item.
                            jsonCustomObject.put("qty", getCartItems.get(i).getQty());
                            jsonArray.put(jsonCustomObject);
                        }
                    }
                    // Replaces the empty-string placeholder set above, even when no add-on matched
                    // and the array is empty.
                    jsonObject.put("sub_item", jsonArray);

                }


            } catch (JSONException e) {
                // A JSONException only skips the remaining puts. The partly filled object is still
                // added below.
                e.printStackTrace();
            }
            jsonCartItemsArray.put(jsonObject);
        }

        Log.i("jsonCartItemsArray", String.valueOf(jsonCartItemsArray));

        return jsonCartItemsArray;
    }

    /**
     * Holds the chosen payment type. Cash On Delivery maps to "cod", and every other option keeps
     * its display name.
     */
    String paymentType;
    List<Payment_List> payment_lists;
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    int selectedPayTypePosition = 0;

    /**
     * Opens a full-width, centered dialog with a transparent background that lists the payment
     * options. Picking one and pressing select calls ConfirmOrder. The dialog closes after select
     * whether or not a connection was found.
     */
    public void SelectPaymentOptions(View view) {

        // Cleared on every opening, so a choice from an earlier dialog cannot carry over and the
        // user must pick again.
        paymentType = "";
        final Dialog dialogSelectPaymentType = new Dialog(this);
        dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only width, height and gravity are
        // overridden.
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
        // The list in use is the shared one from Constants, so the checked flags set here change
        // its items. They are cleared on each opening.
        payment_lists = Constants.paymentOptionsAvailable;
        for (int i = 0; i < payment_lists.size(); i++) {
            payment_lists.get(i).setChecked(false);
        }

        showPaymentOtionAdapter = new ShowPaymentOtionAdapter(this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position, String name) {
                // Maps the display label to the code sent to the server. Any other option is sent
                // under its shown name.
                if (name.equals("Cash On Delivery")) {
                    paymentType = "cod";
                } else {
                    paymentType = name;
                }

                // Keeps a single selection by setting the tapped row as the only checked one, then
                // redraws the list.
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
                // With no choice made, only a toast appears and the dialog stays open.
                if (paymentType.equals("")) {

                    ConstantMethods.ShowToastMsg(FinalCartItems.this, "Please select payment type");

                } else {

                    if (ConstantMethods.isInternetAvailable(FinalCartItems.this)) {
                        // Placing the order is asynchronous. The toast only tells cash-on-delivery
                        // users to wait, and the result arrives in isOrderPlaced.
                        ConfirmOrder(paymentType);
                        if (paymentType.equals("cod")){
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


                    // Closes the dialog in both branches. After an offline attempt the user has to
                    // open it and choose again.
                    dialogSelectPaymentType.dismiss();

                }
            }
        });

        dialogSelectPaymentType.show();

    }


    /**
     * Gathers the delivery details and sends the order through the presenter from the last cart
     * load.
     */
    private void ConfirmOrder(String paymentType) {

        Log.i("yyyyMMDD__", preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));

        // Dine-in orders have no delivery address or time
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            // These are static fields, so the "-" values remain for any later reader in the same
            // process until something else sets them.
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

        // Arguments are positional and must match the presenter's order. The full map address is
        // passed twice, and two empty strings fill slots this screen does not use. The coupon text
        // and the cart JSON are read now, not taken from the last load.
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
                etCouponCodeText.getText().toString(),
                "",
                "",
                getCartItemsInJsonArray());


    }

    /**
     * Toggles the voucher. While the field is editable, a non-empty code is locked, shown in bold
     * and labelled "Remove", then the cart is repriced with it. When the field is locked, it is
     * unlocked, cleared and relabelled "Apply", then the cart is repriced without it. An empty
     * field only shows a toast.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCardViewVoucherCheck) {
            if (!etCouponCodeText.getText().toString().equals("") && !etCouponCodeText.getText().toString().equals(null)) {
                // A locked field always holds text, because locking requires a non-empty code.
                // Removing a coupon therefore never falls through to the empty-code toast.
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
                ConstantMethods.ShowToastMsg(this, "Please enter Promo/Coupon code");
            }


        }
    }

    /**
     * Wraps the base context with Calligraphy so its font settings apply to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
