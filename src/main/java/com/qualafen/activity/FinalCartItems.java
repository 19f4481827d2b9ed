/*
 * Shows an order summary for the locally stored cart and places the order through a presenter.
 * loadCartDetails packs the cart and add-on rows from local tables into a JSON array. It passes
 * that array and the coupon text to a new presenter, which answers through successFetch with
 * server-priced items, taxes, discount and totals. The confirm and voucher buttons stay disabled
 * until a fetch returns code "1". A payment dialog then calls ConfirmOrder, and isOrderPlaced
 * opens either a receipt screen or a payment web screen. Order id, pay type and payable amount
 * live in preferences; they are cleared on create and written only after an order is placed.
 */
package com.qualafen.activity;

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
import com.qualafen.R;
import com.qualafen.adapters.LoadCartItemsAdapter;
import com.qualafen.adapters.ShowPaymentOtionAdapter;
import com.qualafen.adapters.ShowTaxesAdapter;
import com.qualafen.model.FinalCartItemsPresenterImpl;
import com.qualafen.pojo.LoadCartItems.LoadCartItems;
import com.qualafen.pojo.PlaceOrder.Place_Order;
import com.qualafen.pojo.restarurantlist.Payment_List;
import com.qualafen.presenter.FinalCartItemsPresenter;
import com.qualafen.sqlite_database.Sqlite_Pojo;
import com.qualafen.sqlite_database.Sqlite_Pojo_Custom;
import com.qualafen.utils.ConstantMethods;
import com.qualafen.utils.Constants;
import com.qualafen.utils.PreferenceStorage;
import com.qualafen.view.FinalCartItemsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView,View.OnClickListener {

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;
    TextView txtuserMobile,txtorderAddress,txtorderType,txtorderTime;
    /**
     * Holds the grand total's pretty string from the last fetch that returned code "1";
     * isOrderPlaced saves it to preferences as the payable amount.
     */
    String orderAmountPayable="";
    PreferenceStorage preferenceStorage;
    TextView txtDiscountLable,txtDiscountPrice,txtSubTotalAmount,txtTotalAmtPayble,txtTaxType,txtTaxAmount,txtDeliveryChargesAmt,txtDeliveryCharges,txtTotalItemCount,txtEstmatedTime,txtTotalAmount,txtItemTotal,txtVocherButtonText;
    /**
     * Every loadCartDetails call that finds a connection replaces this presenter, and ConfirmOrder
     * places the order through whichever one was built last.
     */
    FinalCartItemsPresenter finalCartItemsPresenter;
    CardView btnCardViewConfirmOrder,btnCardViewVoucherCheck;
    RecyclerView recyclerViewLoadCart,recyclerViewShowTaxes;
    EditText etCouponCodeText;
    SwipeRefreshLayout refreshLayoutFinalCart;
    LinearLayout layoutDiscoutShow;
    ImageView imgDeliveryIcon;
    int selectedPayTypePosition=0;
    /**
     * Holds "cod" for the cash-on-delivery option or the option's own name for any other; an empty
     * string means nothing has been picked in the current dialog.
     */
    String paymentType;
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    /**
     * SelectPaymentOptions points this at the shared Constants.paymentOptionsAvailable list, so
     * checked flags set here change that shared list.
     */
    List<Payment_List> payment_lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);

        // The default action bar is hidden because setCustomToolBar wires a layout-based toolbar
        // instead.
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);

        Log.i("KEY_ORDER_AMOUNT_PAYAB_",preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        refreshLayoutFinalCart = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutFinalCart);
        // The spinner starts on because loadCartDetails runs at the end of onCreate; successFetch
        // turns it off once a response arrives.
        refreshLayoutFinalCart.setRefreshing(true);
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                // Confirm is switched off for the whole refresh; the closing lines of successFetch
                // set it again from the voucher button's state.
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });


        // Clearing these three keys means nothing from a previous order is left behind;
        // isOrderPlaced writes them again only after the server returns an order.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");

        // init must run before loadCartDetails, because loadCartDetails reads etCouponCodeText and
        // successFetch writes to the views that init binds.
        init();
        setCustomToolBar();
        loadCartDetails();

    }

    private void init(){
        layoutDiscoutShow=(LinearLayout)findViewById(R.id.layoutDiscoutShow);
        imgDeliveryIcon=(ImageView)findViewById(R.id.imgDeliveryIcon);
        txtorderType=(TextView)findViewById(R.id.txtorderType);
        txtorderAddress=(TextView)findViewById(R.id.txtorderAddress);
        txtorderTime=(TextView)findViewById(R.id.txtorderTime);
        txtuserMobile=(TextView)findViewById(R.id.txtuserMobile);


        // setInitialData needs only the four order views bound above and the preferenceStorage
        // created in onCreate, so it can run before the rest are bound.
        setInitialData();

        // Several field names differ from their view ids: txtTotalAmtPayble is bound to
        // txtCgstCharge, txtTaxAmount to txtServiceCharge and txtDeliveryChargesAmt to
        // txtIgstCharge. When editing the layout, follow the ids.
        txtTotalAmtPayble=(TextView) findViewById(R.id.txtCgstCharge);
        txtTaxType=(TextView) findViewById(R.id.txtTaxType);
        txtTaxAmount=(TextView) findViewById(R.id.txtServiceCharge);
        txtDeliveryCharges=(TextView) findViewById(R.id.txtDeliveryCharges);
        txtDeliveryChargesAmt=(TextView) findViewById(R.id.txtIgstCharge);
        txtTotalItemCount=(TextView) findViewById(R.id.txtTotalItemCount);
        txtSubTotalAmount=(TextView) findViewById(R.id.txtSubTotalAmount);
        txtItemTotal=(TextView) findViewById(R.id.txtItemTotal);
        txtDiscountPrice=(TextView) findViewById(R.id.txtDiscountPrice);

        txtTotalAmount=(TextView) findViewById(R.id.txtTotalAmount);

        txtDiscountLable=(TextView) findViewById(R.id.txtDiscountLable);
        txtVocherButtonText=(TextView) findViewById(R.id.txtVocherButtonText);


        btnCardViewConfirmOrder=(CardView)findViewById(R.id.btnCardViewConfirmOrder);
        // Both cards start disabled; only a successFetch with code "1" enables them.
        btnCardViewConfirmOrder.setEnabled(false);

        btnCardViewVoucherCheck=(CardView)findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);
        // Only the voucher card is routed to this activity's onClick; the confirm card gets no
        // listener here.
        btnCardViewVoucherCheck.setOnClickListener(this);
        etCouponCodeText=(EditText) findViewById(R.id.etCouponCodeText);


        recyclerViewLoadCart=(RecyclerView)findViewById(R.id.recyclerViewLoadCart);
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(this));

        recyclerViewShowTaxes=(RecyclerView)findViewById(R.id.recyclerViewShowTaxes);
        recyclerViewShowTaxes.setHasFixedSize(true);
        recyclerViewShowTaxes.setLayoutManager(new LinearLayoutManager(this));

    }

    private void setCustomToolBar(){
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon=(ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView) findViewById(R.id.imgLoginOrLogout);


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

    private void setInitialData(){

        txtuserMobile.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE));

        // Dine-in takes priority over the delivery type. Otherwise the stored delivery type is
        // compared with Constants.DELIVERY and then Constants.PICKUP, and any other value shows a
        // not-selected message with no order type or time.
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            txtorderType.setText("Sample Bistro");
            // The table number comes from the static Constants.TABLE_NUM_SELECTED, not from
            // preferences.
            txtorderAddress.setText("SampleBistro \n"+preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_NAME)+"\nTable Number : "+Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        }else {
            if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)){
                txtorderType.setText("Delivery \nAddress");
                // Joins the apartment and landmark held in static Constants with the full map
                // address from preferences, giving for example "12, Near Park, " followed by the
                // full address.
                txtorderAddress.setText(Constants.mapApartment+", "+Constants.mapLandmark+", "+preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                imgDeliveryIcon.setImageResource(R.drawable.icon_delivery);
                txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
            }else if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)){
                txtorderType.setText("Pick Up \nAddress");
                txtorderAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS));
                imgDeliveryIcon.setImageResource(R.drawable.icon_takeaway);
                txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
            }else {
                txtorderAddress.setText("!Address not selected");
            }
        }

    }

    /**
     * Each call takes a fresh JSON snapshot of the local cart and the current coupon text, so a
     * coupon applied or removed in onClick affects the next fetch.
     */
    public void loadCartDetails(){

        if(ConstantMethods.isInternetAvailable(this)){
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(this,this,getCartItemsInJsonArray(),etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        }else {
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
                            // Retry re-enters this method, so the connectivity check repeats until
                            // a connection is found or the user picks Stay Here.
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
            btnCardViewConfirmOrder.setEnabled(btnCardViewVoucherCheck.isEnabled());
            return;
        }
        // The body is converted to JSON through Gson only so it can be logged; nothing else reads
        // the string.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            Log.i("response", String.valueOf(new JSONObject(json)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only code "1" enables the confirm and voucher buttons. Any other code stops the
        // spinner and restores confirm only if an earlier fetch succeeded.
        if(body.getCode().equals("1")){
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);
            // New adapters are set on every successful fetch, so the item and tax lists always
            // show the latest response rather than merged data.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(this,body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(this,body.getDetails().getCart().getExtra()));
            // Kept in a field so isOrderPlaced, which only receives the order response, can still
            // save the amount the user saw.
            orderAmountPayable=body.getDetails().getCart().getGrand_total().getAmount_pretty();


            // Counts cart_content entries, not quantities: two lines with quantity 3 each show "2
            // items".
            txtTotalItemCount.setText(String.valueOf(body.getDetails().getCart().getCart_content().length)+" items");

            // Only the first discount entry is shown; an empty discount array hides the whole
            // discount row.
            if(body.getDetails().getCart().getDiscount().length==0){
                layoutDiscoutShow.setVisibility(View.GONE);
            }else {
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                // The item total boxes the raw sub-total amount in a Double and prints it with
                // Double's own formatting, for example 250.0. The sub-total line below uses the
                // server's pretty string instead.
                txtItemTotal.setText(Constants.rupeeSymbol+new Double(body.getDetails().getCart().getSub_total().getAmount()));
                txtDiscountLable.setText(body.getDetails().getCart().getDiscount()[0].getType()+": ");
                txtDiscountPrice.setText(Constants.rupeeSymbol+body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
                Log.i("getDiscount","="+body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
            }

            txtSubTotalAmount.setText(Constants.rupeeSymbol+body.getDetails().getCart().getSub_total().getAmount_pretty());
            txtTotalAmount.setText(Constants.rupeeSymbol+body.getDetails().getCart().getGrand_total().getAmount_pretty());

        }else if(body.getCode().equals("2")){
            // Code "2" shows the server's message and unlocks the coupon field with its label
            // reset to Apply. The coupon text is left in place, so the next fetch sends it again
            // unless the user edits it.
            etCouponCodeText.setEnabled(true);
            txtVocherButtonText.setText("Apply");

            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage(body.getMsg())

                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            aBuilder.show();

        }else {
            Toast.makeText(this,"Please re-login",Toast.LENGTH_SHORT).show();
        }
        refreshLayoutFinalCart.setRefreshing(false);
        btnCardViewConfirmOrder.setEnabled(btnCardViewVoucherCheck.isEnabled());
    }

    @Override
    public void isOrderPlaced(Place_Order body) {
        // null means the request failed: the user is told and may confirm again.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }


        // These keys were cleared in onCreate, so after this point they always describe this
        // order.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, body.getDetails().getOrder_id());

        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, orderAmountPayable);

        // The route is chosen from the message text. A message containing this phrase opens the
        // receipt screen; any other message opens the payment web screen with the next-step URL
        // and success URL. This activity is not finished, so going back returns here.
        if(body.getMsg().contains("Your order has been placed. Reference")){
            startActivity(new Intent(FinalCartItems.this,ShowReceipt.class));
        }
        else {
            Intent intent = new Intent(FinalCartItems.this, PaymentWebActivity.class);

            intent.putExtra("url", body.getDetails().getNext_step());
            intent.putExtra("success_url", body.getDetails().getSuccess_url());
            startActivity(intent);

        }


    }

    public JSONArray getCartItemsInJsonArray(){
        // Customized items are stored across two tables: main cart rows, and add-on rows linked to
        // them by a shared random number.
        ArrayList<Sqlite_Pojo> getCartItems = (ArrayList<Sqlite_Pojo>) ConstantMethods.GetItemsFromTable(this,"");
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems = (ArrayList<Sqlite_Pojo_Custom>) ConstantMethods.GetCustomItemsFromTable(this);

        JSONArray jsonCartItemsArray = new JSONArray();

        // Builds one JSON object for each main cart row in table order, so the array length equals
        // the number of stored cart rows.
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

                // sub_item stays an empty string for plain items. A customized item gets an array
                // instead, which can be empty if no add-on row carries a matching number.
                if (getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)) {

                    for (int j = 0; j < getCartCustomItems.size(); j++) {

                        // An add-on belongs to this item only when its random number matches the
                        // item's; for example, an item with number "482" collects every add-on row
                        // whose custom number is also "482".
                        if (getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())) {
                            JSONObject jsonCustomObject = new JSONObject();
                            jsonCustomObject.put("subcat_id", getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name", getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            // Packs id, name and price into one pipe-separated string, for example
                            // "7|Cheese|20".
                            jsonCustomObject.put("value", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID() + "|" + getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME() + "|" + getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
                            // Each add-on is sent with its parent item's quantity, not a quantity
                            // of its own.
                            jsonCustomObject.put("qty", getCartItems.get(i).getQty());
                            jsonArray.put(jsonCustomObject);
                        }

                    }
                    jsonObject.put("sub_item", jsonArray);
                }


            } catch (JSONException e) {
                // A JSONException stops filling the current object, but the object is still
                // appended below, so a partly filled entry can be sent.
                e.printStackTrace();
            }

            jsonCartItemsArray.put(jsonObject);
        }
        Log.i("jsonCartItemsArray",String.valueOf(jsonCartItemsArray));
        return jsonCartItemsArray;
    }

    public void SelectPaymentOptions(View v){
        // Reset on every opening, so the dialog's confirm button refuses to proceed until an
        // option is tapped again.
        paymentType="";
        final Dialog dialogSelectPaymentType = new Dialog(this);

        dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the dialog window's current attributes first, then changes only width, height and
        // gravity, so the dialog spans the screen width and is centred.
        lp.copyFrom(dialogSelectPaymentType.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogSelectPaymentType.getWindow().setAttributes((WindowManager.LayoutParams) lp);
        dialogSelectPaymentType.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView=(RecyclerView)dialogSelectPaymentType.findViewById(R.id.recyclerViewPaymentOptions);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        payment_lists = new ArrayList<>();

        payment_lists=null;
        // The list ends up as the shared Constants list; the loop below unchecks every entry so an
        // earlier choice is not shown as selected.
        payment_lists=Constants.paymentOptionsAvailable;
        for (int i = 0; i < payment_lists.size(); i++) {
            payment_lists.get(i).setChecked(false);

        }

        showPaymentOtionAdapter = new ShowPaymentOtionAdapter(this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position,String name) {

                // The cash-on-delivery label maps to the "cod" code that ConfirmOrder and the
                // toast check below expect; any other option passes its display name through
                // unchanged.
                if(name.equals("Cash On Delivery")){
                    paymentType="cod";
                }else {
                    paymentType=name;
                }

                // Keeps exactly one option checked, the one at the tapped position, then redraws
                // the list.
                for (int i = 0; i < payment_lists.size(); i++) {
                    if(i==position){
                        payment_lists.get(i).setChecked(true);
                    }
                    else {
                        payment_lists.get(i).setChecked(false);
                    }

                }
                showPaymentOtionAdapter.notifyDataSetChanged();

                Log.i("paymentType",paymentType);
            }

        });

        recyclerView.setAdapter(showPaymentOtionAdapter);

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

                // An empty paymentType means no option was tapped since the dialog opened.
                if(paymentType.equals("")){
                    ConstantMethods.ShowToastMsg(FinalCartItems.this,"Please select payment type");
                }else {
                    if(ConstantMethods.isInternetAvailable(FinalCartItems.this)){
                        ConfirmOrder(paymentType);
                        if(paymentType.equals("cod")){
                            Toast.makeText(FinalCartItems.this,"Placing your order.please wait..",Toast.LENGTH_SHORT).show();
                        }
                    }else {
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
                    // The dialog closes whether the order was sent or the offline alert was shown,
                    // so the user must reopen it to try again.
                    dialogSelectPaymentType.dismiss();
                }

            }
        });
        dialogSelectPaymentType.show();
    }

    private void ConfirmOrder(String paymentType){
        Log.i("yyyyMMDD__",preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));

        // Dine-in orders carry no delivery address or time
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){

            // These are shared static fields, so the dash values stay in place for any later
            // reader in the same process, including delivery-address text built from Constants.
            Constants.mapLandmark="-";
            Constants.mapStreet="-";
            Constants.mapCity="-";
            Constants.mapState="-";
            Constants.mapPincode="-";
            Constants.mapApartment="-";
            Constants.yyyyMMDD="-";
            Constants.hhMM="-";
            Constants.mapAddress="-";
        }
        ConstantMethods.getCurrentTime();
        // Arguments are positional and must match the presenter's placeOrder order. The full map
        // address goes in twice, the coupon comes from the text field, and the cart JSON is
        // rebuilt from the tables rather than reused from the last fetch.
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

    @Override
    public void onClick(View v) {

        // The voucher card toggles on the field's enabled state. An enabled field means Apply: the
        // field is locked and bolded, the label changes to Remove and the cart is fetched with the
        // code. A locked field means Remove: it is unlocked and cleared, and the cart is fetched
        // with no code.
        if(v.getId()==R.id.btnCardViewVoucherCheck){
            if (!etCouponCodeText.getText().toString().equals("") && !etCouponCodeText.getText().toString().equals(null)) {
                if(etCouponCodeText.isEnabled()){
                    etCouponCodeText.setEnabled(false);
                    etCouponCodeText.setTypeface(etCouponCodeText.getTypeface(), Typeface.BOLD);
                    txtVocherButtonText.setText("Remove");
                    loadCartDetails();
                }else {
                    etCouponCodeText.setEnabled(true);
                    txtVocherButtonText.setText("Apply");
                    etCouponCodeText.setText("");
                    loadCartDetails();
                }
            } else {
                // Both Apply and Remove require non-empty text; since Apply locks the field with
                // its text, Remove is normally reachable.
                ConstantMethods.ShowToastMsg(this, "Please enter Promo/Coupon code");
            }
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with the Calligraphy wrapper lets that library apply its
        // configured fonts to the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
