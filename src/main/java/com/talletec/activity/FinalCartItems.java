/*
 * Shows an order summary before checkout and places the order. It reads the order type, address
 * and time from preferences and turns the local SQLite cart and add-on tables into a JSON payload.
 * A presenter prices that payload, with any coupon code, and calls back successFetch, which fills
 * the item and tax lists and totals and unlocks the confirm and voucher buttons. The payment
 * dialog from SelectPaymentOptions calls ConfirmOrder, which sends a freshly built payload through
 * the same presenter. isOrderPlaced then stores the order id, pay type and amount and opens either
 * a receipt or a payment web page.
 */
package com.talletec.activity;

import android.annotation.SuppressLint;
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

import com.talletec.R;
import com.talletec.adapters.LoadCartItemsAdapter;
import com.talletec.adapters.ShowPaymentOtionAdapter;
import com.talletec.adapters.ShowTaxesAdapter;
import com.talletec.model.FinalCartItemsPresenterImpl;
import com.talletec.pojo.LoadCartItems.LoadCartItems;
import com.talletec.pojo.PlaceOrder.Place_Order;
import com.talletec.pojo.restarurantlist.Payment_List;
import com.talletec.presenter.FinalCartItemsPresenter;
import com.talletec.sqlite_database.Sqlite_Pojo;
import com.talletec.sqlite_database.Sqlite_Pojo_Custom;
import com.talletec.utils.ConstantMethods;
import com.talletec.utils.Constants;
import com.talletec.utils.PreferenceStorage;
import com.talletec.view.FinalCartItemsView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the presenter's view: the presenter reports back through successFetch and isOrderPlaced.
 * It also acts as the click listener, but only for the voucher button.
 */
public class FinalCartItems extends AppCompatActivity implements  FinalCartItemsView,View.OnClickListener{

    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon,imgLoginOrLogout;
    /**
     * Replaced by a new instance on each loadCartDetails call. ConfirmOrder uses whichever
     * instance was created last.
     */
    FinalCartItemsPresenter finalCartItemsPresenter;
    PreferenceStorage preferenceStorage;
    TextView txtTotalAmount;
    RecyclerView recyclerViewLoadCart,recyclerViewShowTaxes;
    TextView txtuserMobile, txtorderType, txtorderAddress, txtorderTime;
    ImageView imgDeliveryIcon;
    TextView txtTotalAmtPayble, txtTaxType, txtTaxAmount, txtDeliveryCharges, txtDeliveryChargesAmt, txtTotalItemCount,txtSubTotalAmount;
    CardView btnCardViewConfirmOrder,btnCardViewVoucherCheck;
    TextView txtDiscountLable,txtVocherButtonText,txtDiscountPrice,txtItemTotal,txtEstmatedTime;
    EditText etCouponCodeText;
    LinearLayout layoutDiscoutShow;
    /**
     * Holds the grand total's pretty string from the last code "1" fetch and stays empty until
     * then. isOrderPlaced copies it into preferences for the screens that follow.
     */
    String orderAmountPayable="";
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    SwipeRefreshLayout refreshLayoutFinalCart;
    /**
     * After SelectPaymentOptions runs, this refers to the shared Constants.paymentOptionsAvailable
     * list itself, so changing checked flags here changes the shared list.
     */
    List<Payment_List> payment_lists;
    /**
     * Holds "cod" for cash on delivery or the option name as shown, and holds "" while nothing is
     * chosen.
     */
    String paymentType;
    int selectedPayTypePosition=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        // The default action bar is hidden because setCustomToolBar wires a toolbar from the
        // layout instead.
        getSupportActionBar().hide();
          preferenceStorage = new PreferenceStorage(this);
        // Logs the payable amount left over from an earlier order, just before the lines below
        // clear it.
        Log.i("KEY_ORDER_AMOUNT_PAYAB_",preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));
        refreshLayoutFinalCart=(SwipeRefreshLayout)findViewById(R.id.refreshLayoutFinalCart);
        // The spinner shows until successFetch runs, and the confirm button stays disabled until
        // it gets code "1".
        refreshLayoutFinalCart.setRefreshing(true);
        // Pull-to-refresh disables confirm before refetching, so an order cannot be confirmed
        // while the cart is being repriced.
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });


        //Clear any previous order state
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,"");
        // Clearing the pay type and amount here means isOrderPlaced is the only place in this
        // activity that fills them again.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,"");
        // The order matters. preferenceStorage must exist before init, because setInitialData
        // reads it. init must run before loadCartDetails, because that call reads
        // etCouponCodeText, which init binds.
        init();
        setCustomToolBar();
        loadCartDetails();
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        layoutDiscoutShow=(LinearLayout)findViewById(R.id.layoutDiscoutShow);
        imgDeliveryIcon = (ImageView) findViewById(R.id.imgDeliveryIcon);
        txtorderType = (TextView) findViewById(R.id.txtorderType);
        txtorderAddress = (TextView) findViewById(R.id.txtorderAddress);
        txtorderTime = (TextView) findViewById(R.id.txtorderTime);
        txtuserMobile = (TextView) findViewById(R.id.txtuserMobile);
        // Runs after the four order-info views above are bound, since it writes only to those.
        setInitialData();

        txtTotalAmtPayble = (TextView) findViewById(R.id.txtCgstCharge);
        txtTaxType = (TextView) findViewById(R.id.txtTaxType);
        txtTaxAmount = (TextView) findViewById(R.id.txtServiceCharge);
        txtDeliveryCharges = (TextView) findViewById(R.id.txtDeliveryCharges);
        txtDeliveryChargesAmt = (TextView) findViewById(R.id.txtIgstCharge);
        txtTotalItemCount = (TextView) findViewById(R.id.txtTotalItemCount);
        txtSubTotalAmount=(TextView)findViewById(R.id.txtSubTotalAmount);
        txtItemTotal=(TextView)findViewById(R.id.txtItemTotal);
        txtDiscountPrice=(TextView)findViewById(R.id.txtDiscountPrice);
        txtTotalAmount = (TextView) findViewById(R.id.txtTotalAmount);
        txtDiscountLable=(TextView)findViewById(R.id.txtDiscountLable);
        txtVocherButtonText=(TextView)findViewById(R.id.txtVocherButtonText);
        btnCardViewConfirmOrder = (CardView) findViewById(R.id.btnCardViewConfirmOrder);
        btnCardViewConfirmOrder.setEnabled(false);
        btnCardViewVoucherCheck=(CardView)findViewById(R.id.btnCardViewVoucherCheck);
        // The voucher button is also locked until the first code "1" fetch, so no coupon can be
        // applied before the cart has a price.
        btnCardViewVoucherCheck.setEnabled(false);
        btnCardViewVoucherCheck.setOnClickListener(this);
        etCouponCodeText=(EditText)findViewById(R.id.etCouponCodeText);
        recyclerViewLoadCart = (RecyclerView) findViewById(R.id.recyclerViewLoadCart);
        // Both lists use a vertical linear layout, and each gets a new adapter on every successful
        // fetch.
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewShowTaxes = (RecyclerView) findViewById(R.id.recyclerViewShowTaxes);
        recyclerViewShowTaxes.setHasFixedSize(true);
        recyclerViewShowTaxes.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setCustomToolBar() {
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);
        // The title is fixed, and only the back arrow gets a handler.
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
        // finish() also runs after the default back handling, so the activity is always closed
        // here.
        finish();
    }

    @SuppressLint("SetTextI18n")
    private void setInitialData() {
        txtuserMobile.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE));
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            txtorderType.setText("Bora Bora");
            // The table number comes from the static Constants.TABLE_NUM_SELECTED, not from
            // preferences.
            txtorderAddress.setText("BoraBora \n"+preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_NAME)+"\nTable Number : "+Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        }else {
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

            } else {
                txtorderAddress.setText("!Address not selected");
            }

        }

    }

    /**
     * Builds a new presenter each time from the current cart tables and coupon text. This lets
     * applying or removing a coupon take effect by calling this method again.
     */
    public void loadCartDetails() {
        if(ConstantMethods.isInternetAvailable(this)){
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(this,this,getCartItemsInJsonArray(),etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        }else{
            AlertDialog.Builder aBuilder=new AlertDialog.Builder(this);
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
        // The body is turned into JSON through Gson only to log it. A parse failure is printed and
        // does not stop the handling below.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            JSONObject  jsonObject = new JSONObject(json);
            Log.i("response", String.valueOf(jsonObject));
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Code "1" is the only branch that enables the confirm and voucher buttons. Code "2" is
        // treated as a coupon rejection. Any other code is treated as an expired login.
        refreshLayoutFinalCart.setRefreshing(false);
        if(body.getCode().equals("1")){
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);
            // Cart lines and the extra charges go to two separate adapters, which are rebuilt on
            // each successful fetch.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(this,body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(this,body.getDetails().getCart().getExtra()));
            orderAmountPayable=body.getDetails().getCart().getGrand_total().getAmount_pretty();
            // Counts cart lines, not units. Two lines with qty 3 each give "2 items".
            txtTotalItemCount.setText( String.valueOf(body.getDetails().getCart().getCart_content().length)+" items");

            // Only the first discount entry is shown. The item total takes the raw sub_total
            // amount wrapped in a Double, so an amount of 250 shows as "250.0", while the
            // sub-total row below uses the pretty string.
            if(body.getDetails().getCart().getDiscount().length!=0){
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                txtItemTotal.setText(Constants.rupeeSymbol+new Double(body.getDetails().getCart().getSub_total().getAmount()));
                txtDiscountLable.setText(body.getDetails().getCart().getDiscount()[0].getType()+": ");
                txtDiscountPrice.setText(Constants.rupeeSymbol+body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
                Log.i("getDiscount","="+body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
            }else {
                layoutDiscoutShow.setVisibility(View.GONE);
            }
            txtSubTotalAmount.setText(Constants.rupeeSymbol+body.getDetails().getCart().getSub_total().getAmount_pretty());
            txtTotalAmount.setText(Constants.rupeeSymbol+body.getDetails().getCart().getGrand_total().getAmount_pretty());

        }else if(body.getCode().equals("2")){
            // A rejected code unlocks the field and restores the Apply label so the user can edit
            // it. The button states set by an earlier fetch stay as they were.
            etCouponCodeText.setEnabled(true);
            txtVocherButtonText.setText("Apply");
            AlertDialog.Builder aBuilder=new AlertDialog.Builder(this);
            aBuilder.setMessage(body.getMsg()).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            aBuilder.show();
        }else{
            Toast.makeText(this, "Please re-login", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stores the order id, pay type and payable amount before leaving, because the next screens
     * read them from preferences.
     */
    @Override
    public void isOrderPlaced(Place_Order body) {
        // null means the request failed: the user is told and may confirm again.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,orderAmountPayable);

        // The choice rests on the message text: a message containing that phrase opens the receipt
        // screen. Any other message opens PaymentWebActivity, with the next_step URL as "url" and
        // the success URL as "success_url".
        if(body.getMsg().contains("Your order has been placed. Reference")){
            startActivity(new Intent(this,ShowReceipt.class));
        }else {
            Intent intent = new Intent(this, PaymentWebActivity.class);
            intent.putExtra("url", body.getDetails().getNext_step());
            intent.putExtra("success_url",body.getDetails().getSuccess_url());
            startActivity(intent);
        }
    }

    // Builds the order payload from the local cart tables, attaching add-ons to customized items
    public JSONArray getCartItemsInJsonArray() {
        ArrayList<Sqlite_Pojo> getCartItems=(ArrayList<Sqlite_Pojo>)ConstantMethods.GetItemsFromTable(FinalCartItems.this,"");
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems = (ArrayList<Sqlite_Pojo_Custom>) ConstantMethods.GetCustomItemsFromTable(this);
        JSONArray jsonCartItemsArray = new JSONArray();

        for (int i = 0; i < getCartItems.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            // Created fresh for each cart row, so add-ons from one item never leak into the next.
            final JSONArray jsonArray = new JSONArray();
            JSONObject jsonCustomObject;
            try {
                jsonObject.put("ingredients", "");
                jsonObject.put("price",getCartItems.get(i).getDefaultPrice());
                jsonObject.put("sub_item", "");
                jsonObject.put("item_name",getCartItems.get(i).getItem_name());
                jsonObject.put("item_id", getCartItems.get(i).getItem_id());
                jsonObject.put("order_notes", getCartItems.get(i).getDescription());
                jsonObject.put("qty",getCartItems.get(i).getQty());
                jsonObject.put("cooking_ref",getCartItems.get(i).getQty());
                jsonObject.put("total_price",getCartItems.get(i).getTotal_price());
                jsonObject.put("discount","0");
                jsonObject.put("is_free_item",false);
                if(getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)){
                    for (int j = 0; j < getCartCustomItems.size(); j++) {
                        // An add-on belongs to an item when their random numbers match, so each
                        // customized item gets only its own add-on rows.
                        if (getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())) {
                           jsonCustomObject = new JSONObject();
                            jsonCustomObject.put("subcat_id", getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name", getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            // The value joins id, name and price with pipes. An add-on with id 12,
                            // name Cheese and price 20 gives "12|Cheese|20".
                            jsonCustomObject.put("value", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID()+"|" +
                                    getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME()+"|"+
                                    getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
                            // Each add-on takes the quantity of its parent item.
                            jsonCustomObject.put("qty", getCartItems.get(i).getQty());
                            jsonArray.put(jsonCustomObject);
                        }
                    }
                    jsonObject.put("sub_item", jsonArray);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The object is added even when a JSONException was caught, so a row can go out with
            // only the fields written before the failure.
            jsonCartItemsArray.put(jsonObject);
        }
        Log.i("jsonCartItemsArray", String.valueOf(jsonCartItemsArray));
        return jsonCartItemsArray;
    }

    public void SelectPaymentOptions(View view) {
         // Reset on every open so a choice from an earlier dialog does not carry over.
         paymentType="";
        final Dialog dialogSelectPaymentType=new Dialog(this);
        dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogSelectPaymentType.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height =WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity= Gravity.CENTER;
        dialogSelectPaymentType.getWindow().setAttributes(lp);
        dialogSelectPaymentType.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView=(RecyclerView)dialogSelectPaymentType.findViewById(R.id.recyclerViewPaymentOptions);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        payment_lists=new ArrayList<>();
        payment_lists=null;
        payment_lists=Constants.paymentOptionsAvailable;
        // All options start unchecked each time the dialog opens.
        for (int  i=0;i<payment_lists.size();i++){
            payment_lists.get(i).setChecked(false);
        }
        showPaymentOtionAdapter=new ShowPaymentOtionAdapter(this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position,String name) {
                // "Cash On Delivery" maps to the code "cod", and any other option passes its
                // display name as the pay type.
                if(name.equals("Cash On Delivery")){
                    paymentType="cod";
                }else {
                    paymentType=name;
                }

                // Only the tapped position stays checked, which keeps the selection single, and
                // the adapter is then redrawn.
                for (int i=0;i<payment_lists.size();i++){
                    if(i==position){
                        payment_lists.get(i).setChecked(true);
                    }else {
                        payment_lists.get(i).setChecked(false);
                    }
                }
                showPaymentOtionAdapter.notifyDataSetChanged();
                Log.i("paymentType",paymentType);
            }
        });
        recyclerView.setAdapter(showPaymentOtionAdapter);
        Button btnPaymentModeCanclled=(Button)dialogSelectPaymentType.findViewById(R.id.btnPaymentModeCanclled);
        btnPaymentModeCanclled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dialogSelectPaymentType.dismiss();
            }
        });

        Button btnPaymentSelected=(Button)dialogSelectPaymentType.findViewById(R.id.btnPaymentModeSelected);
        btnPaymentSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With no pay type chosen, a toast is shown and the dialog stays open.
                if(paymentType.equals("")){
                    ConstantMethods.ShowToastMsg(FinalCartItems.this,"Please select payment type");
                }else {

                    if(ConstantMethods.isInternetAvailable(FinalCartItems.this)){
                        ConfirmOrder(paymentType);

                        if (paymentType.equals("cod")){
                            Toast.makeText(FinalCartItems.this, "Placing your order.please wait..", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        AlertDialog.Builder aBuilder=new AlertDialog.Builder(FinalCartItems.this);
                        aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        aBuilder.show();
                    }

                    // The dialog closes whether the order was sent or the offline notice was
                    // shown.
                    dialogSelectPaymentType.dismiss();
                }
            }
        });

        dialogSelectPaymentType.show();

    }

    /**
     * For dine-in, the shared static address and date/time fields in Constants are overwritten
     * with "-". They keep that value for the rest of the process, not just for this order.
     */
    private void ConfirmOrder(String paymentType) {
         Log.i("yyyyMMDD__",preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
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


        // The cart payload is rebuilt from the tables at this point rather than reused from the
        // last fetch. The current coupon text is sent as it stands in the field.
        finalCartItemsPresenter.placeOrder(      preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                Constants.API_KEY,
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                Constants.mapLandmark,
                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE),
                Constants.mapApartment,
                Constants.yyyyMMDD,
                Constants.hhMM,
                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE),paymentType,
                 etCouponCodeText.getText().toString(),
                "",
                "",
                getCartItemsInJsonArray());

   }

    @Override
    public void onClick(View v) {
        // Only the voucher button is handled. Other views using this listener do nothing.
        if(v.getId()==R.id.btnCardViewVoucherCheck){

            if(etCouponCodeText.getText().toString().equals("") || etCouponCodeText.getText().toString().equals(null)){
                ConstantMethods.ShowToastMsg(FinalCartItems.this,"Please enter Promo/Coupon code");
            }else {
                // The field's enabled state works as the applied flag. Enabled means no code is
                // applied yet: Apply locks the field, bolds it, switches the label to Remove and
                // refetches with the code. Remove unlocks the field, clears it, restores Apply and
                // refetches without a code.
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
            }


        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its custom fonts apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
