/*
 * Shows an order summary for the cart kept in the local SQLite tables and lets the user apply a
 * coupon, pick a payment type and place the order. loadCartDetails turns the stored rows into a
 * JSON array through getCartItemsInJsonArray and hands it, with the coupon text, to a new
 * presenter. The presenter answers through successFetch, which fills the lists and totals and
 * enables the buttons, and through isOrderPlaced, which opens either the receipt or a payment web
 * page. Ordering runs from SelectPaymentOptions to ConfirmOrder and then to the presenter's
 * placeOrder, reusing the presenter created by the last load. orderAmountPayable carries the grand
 * total from a fetch into the preferences saved when the order is placed.
 */
package com.fenvetec.activity;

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
import com.fenvetec.R;
import com.fenvetec.adapters.LoadCartItemsAdapter;
import com.fenvetec.adapters.ShowPaymentOtionAdapter;
import com.fenvetec.adapters.ShowTaxesAdapter;
import com.fenvetec.model.FinalCartItemsPresenterImpl;
import com.fenvetec.pojo.LoadCartItems.LoadCartItems;
import com.fenvetec.pojo.PlaceOrder.Place_Order;
import com.fenvetec.pojo.restarurantlist.Payment_List;
import com.fenvetec.presenter.FinalCartItemsPresenter;
import com.fenvetec.sqlite_database.Sqlite_Pojo;
import com.fenvetec.sqlite_database.Sqlite_Pojo_Custom;
import com.fenvetec.utils.ConstantMethods;
import com.fenvetec.utils.Constants;
import com.fenvetec.utils.PreferenceStorage;
import com.fenvetec.view.FinalCartItemsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Screen that acts as the view for the cart presenter; the presenter calls successFetch and
 * isOrderPlaced on it, and it is the click listener for the voucher button.
 */
public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView, View.OnClickListener {
    PreferenceStorage preferenceStorage;
    private ImageView imgBackBtn;
    TextView txtVocherButtonText,txtToolbarTitle,txtorderType,txtorderAddress,txtorderTime,
            txtuserMobile,txtTotalAmtPayble,txtTaxType,txtTaxAmount,txtDeliveryCharges,txtDeliveryChargesAmt,txtTotalItemCount,
            txtSubTotalAmount,txtTotalAmount,txtDiscountLable,txtDiscountPrice,txtItemTotal,txtEstmatedTime;
    /**
     * Holds the formatted grand total from the last successful fetch. It stays empty until a
     * response with code "1" arrives and is written to preferences only in isOrderPlaced.
     */
    String orderAmountPayable="";
    RecyclerView recyclerViewLoadCart,recyclerViewShowTaxes;
    LinearLayout layoutDiscoutShow;
    FinalCartItemsPresenter finalCartItemsPresenter;
    EditText etCouponCodeText;
    CardView btnCardViewConfirmOrder;
    CardView btnCardViewVoucherCheck;
    List<Payment_List> payment_lists;
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    int selectedPayTypePosition=0;
    /**
     * An empty string means no option has been tapped yet. Cash On Delivery is stored as "cod" and
     * every other option as its display name.
     */
    String paymentType;
    ImageView imgDeliveryIcon;
    private ImageView imgGiftIcon;
    private ImageView imgLoginOrLogout;
    SwipeRefreshLayout refreshLayoutFinalCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        // The layout draws its own toolbar, set up by setCustomToolBar, so the built-in action bar
        // is hidden.
        getSupportActionBar().hide();
        preferenceStorage=new PreferenceStorage(this);
        // Logs the payable amount left from an earlier order, before lines below clear it.
        Log.i("KEY_ORDER_AMOUNT_PAYAB_",preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));
        refreshLayoutFinalCart = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutFinalCart);
        // The spinner stays on until successFetch gets an answer.
        refreshLayoutFinalCart.setRefreshing(true);
        // A pull reloads the cart. Confirm is disabled first so no order is placed on stale
        // totals, and only a response with code "1" enables it again.
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });

        // Clears the previous order's id, pay type and amount so later screens never see old
        // values; isOrderPlaced writes fresh ones.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,"");

        // init must run before loadCartDetails, which reads etCouponCodeText and the buttons that
        // init binds.
        init();
        setCustomToolBar();
        loadCartDetails();

    }

    private void init() {
        layoutDiscoutShow=(LinearLayout)findViewById(R.id.layoutDiscoutShow);
        imgDeliveryIcon=(ImageView)findViewById(R.id.imgDeliveryIcon);
        txtorderType=(TextView)findViewById(R.id.txtorderType);
        txtorderAddress=(TextView)findViewById(R.id.txtorderAddress);
        txtorderTime=(TextView)findViewById(R.id.txtorderTime);
        txtuserMobile=(TextView)findViewById(R.id.txtuserMobile);
        // Runs here because setInitialData writes the four views bound just above; moving it
        // earlier would reach unbound fields.
        setInitialData();
        txtTotalAmtPayble=(TextView)findViewById(R.id.txtCgstCharge);
        txtTaxType=(TextView)findViewById(R.id.txtTaxType);
        txtTaxAmount=(TextView)findViewById(R.id.txtServiceCharge);
        txtDeliveryCharges=(TextView)findViewById(R.id.txtDeliveryCharges);
        txtDeliveryChargesAmt=(TextView)findViewById(R.id.txtIgstCharge);
        txtTotalItemCount=(TextView)findViewById(R.id.txtTotalItemCount);
        txtSubTotalAmount=(TextView)findViewById(R.id.txtSubTotalAmount);
        txtItemTotal=(TextView)findViewById(R.id.txtItemTotal);
        txtDiscountPrice=(TextView)findViewById(R.id.txtDiscountPrice);
        txtTotalAmount=(TextView)findViewById(R.id.txtTotalAmount);
        txtDiscountLable=(TextView)findViewById(R.id.txtDiscountLable);

        txtVocherButtonText=(TextView)findViewById(R.id.txtVocherButtonText);
        btnCardViewConfirmOrder=(CardView) findViewById(R.id.btnCardViewConfirmOrder);
        // Both buttons start disabled and are enabled only by a successful fetch in successFetch.
        btnCardViewConfirmOrder.setEnabled(false);
        btnCardViewVoucherCheck=(CardView)findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);
        // Only the voucher button is routed to this activity's onClick; no listener for the
        // confirm card is set in this file.
        btnCardViewVoucherCheck.setOnClickListener(this);
        etCouponCodeText=(EditText)findViewById(R.id.etCouponCodeText);
        recyclerViewLoadCart=(RecyclerView)findViewById(R.id.recyclerViewLoadCart);
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(FinalCartItems.this));

        recyclerViewShowTaxes=(RecyclerView)findViewById(R.id.recyclerViewShowTaxes);
        recyclerViewShowTaxes.setHasFixedSize(true);
        recyclerViewShowTaxes.setLayoutManager(new LinearLayoutManager(FinalCartItems.this));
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
        // Calls finish after the default back handling so the screen is always closed.
        finish();
    }

    /**
     * Chooses exactly one layout of the address block. The dine-in flag is checked first and wins
     * over any stored delivery type. Otherwise the delivery type is compared with
     * Constants.DELIVERY and then Constants.PICKUP. In the fallback case only the address text
     * changes, and the type and time views keep their layout text.
     */
    private void setInitialData() {
        txtuserMobile.setText(preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_MOBILE));
    if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
        txtorderType.setText("Sample Diner");
        txtorderAddress.setText("SampleDiner \n"+
                 preferenceStorage.getStringData(preferenceStorage.KEY_CLIENT_NAME)+
                "\nTable Number : "+
                Constants.TABLE_NUM_SELECTED
        );
        imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
    }else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)){
        txtorderType.setText("Delivery \nAddress");
        // Joins the static apartment and landmark values with the stored full address, for example
        // "A-12, Near Park, " followed by the saved address.
        txtorderAddress.setText(Constants.mapApartment+", "+Constants.mapLandmark+", "+preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        imgDeliveryIcon.setImageResource(R.drawable.icon_delivery);

        txtorderTime.setText(preferenceStorage.getStringData(preferenceStorage.KEY_SELECTED_DELIVERY_TIME));
    }else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)){
        txtorderType.setText("Pick Up \nAddress");
        txtorderAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS));
        imgDeliveryIcon.setImageResource(R.drawable.icon_takeaway);
        txtorderTime.setText(preferenceStorage.getStringData(preferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        }else {
        txtorderAddress.setText("!Address not selected");
    }
    }

    //----------------Load Cart Details--------------------
    public void loadCartDetails(){
        // Each call builds a new presenter with a fresh JSON snapshot of the cart and the coupon
        // text as it is at that moment. Clearing the field before calling therefore drops the
        // coupon from the request.
        if (ConstantMethods.isInternetAvailable(FinalCartItems.this)){
            finalCartItemsPresenter=new FinalCartItemsPresenterImpl(FinalCartItems.this,
                    FinalCartItems.this,getCartItemsInJsonArray(),etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        }
        else {
            AlertDialog.Builder aBuilder=new AlertDialog.Builder(FinalCartItems.this);
            aBuilder.setMessage("No Internet connection!!").
                    setCancelable(false).
                    setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Retry calls this method again, so the connection check repeats until
                            // it passes or the user stays.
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
        // The body is turned into JSON only for logging; a parse failure is printed and does not
        // affect the code below.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try
        {
            JSONObject jsonObj = new JSONObject(json);
            Log.i("response", String.valueOf(jsonObj));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // The code string picks the outcome: "1" fills the screen, "2" shows the server's message,
        // and any other value asks the user to log in again.
        if(body.getCode().equals("1")){

            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);
            // New adapters are set on every successful fetch, so each reload replaces the item and
            // tax lists.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(FinalCartItems.this,body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(FinalCartItems.this,body.getDetails().getCart().getExtra()));
            orderAmountPayable=body.getDetails().getCart().getGrand_total().getAmount_pretty();
            // Counts entries in the cart array, not quantities. Three lines with quantity 2 each
            // still show "3 items".
            txtTotalItemCount.setText(String.valueOf(body.getDetails().getCart().getCart_content().length)+" items");
            // Any number of discount entries shows the block, but only the first entry's type and
            // amount are displayed.
            if ((body.getDetails().getCart().getDiscount().length) != 0){
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                // Wraps the raw sub total in a Double and prints it through its toString, so a
                // whole amount such as 250 appears as "250.0".
                txtItemTotal.setText(Constants.rupeeSymbol+ (new Double(body.getDetails().getCart().getSub_total().getAmount())));
                txtDiscountLable.setText(body.getDetails().getCart().getDiscount()[0].getType()+": ");
                txtDiscountPrice.setText(Constants.rupeeSymbol+body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
                Log.i("getDiscount","="+body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
            }
            else {layoutDiscoutShow.setVisibility(View.GONE);}

             txtSubTotalAmount.setText(Constants.rupeeSymbol+body.getDetails().getCart().getSub_total().getAmount_pretty());
             txtTotalAmount.setText(Constants.rupeeSymbol+body.getDetails().getCart().getGrand_total().getAmount_pretty());
        }
        else if (body.getCode().equals("2")){
            // Besides showing the message, this unlocks the coupon field and resets the button to
            // Apply. The typed code stays in the field and is sent again on the next load.
            refreshLayoutFinalCart.setRefreshing(false);
            etCouponCodeText.setEnabled(true);
            txtVocherButtonText.setText("Apply");
            AlertDialog.Builder aBuilder=new AlertDialog.Builder(FinalCartItems.this);
            aBuilder.setMessage(body.getMsg()).
                    setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            aBuilder.show();
        }
        else {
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
        // Stores the new order id, the pay type and the total before starting the next screen,
        // which can then read them from preferences.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,orderAmountPayable);

        // Routing depends only on the message text. A message containing this exact phrase opens
        // the receipt. Anything else opens the payment page with next_step as "url" and the
        // success URL as "success_url". This screen is not finished in either branch.
        if (body.getMsg().contains("Your order has been placed. Reference"))
        {
            startActivity(new Intent(FinalCartItems.this, ShowReceipt.class));
        }
        else {
            Intent intent = new Intent(FinalCartItems.this, PaymentWebActivity.class);
            intent.putExtra("url", body.getDetails().getNext_step());
            intent.putExtra("success_url", body.getDetails().getSuccess_url());
            startActivity(intent);
        }
    }
    //------------------get cart items from sqlite db and pass---------------------
    public JSONArray getCartItemsInJsonArray(){
        // Reads every item row, with an empty filter argument, and every add-on row. Each item
        // becomes one JSON object built from the same fixed set of keys.
        ArrayList<Sqlite_Pojo> getCartItems= (ArrayList<Sqlite_Pojo>) ConstantMethods.GetItemsFromTable(FinalCartItems.this,"");
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems= (ArrayList<Sqlite_Pojo_Custom>) ConstantMethods.GetCustomItemsFromTable(FinalCartItems.this);

        //Main array
        JSONArray jsonCartItemsArray=new JSONArray();
        for (int i=0;i<getCartItems.size();i++){
            JSONObject jsonObject=new JSONObject();
            JSONArray jsonArray=new JSONArray();
            try {
                // ingredients, sub_item and cooking_ref start as empty strings, discount as "0"
                // and is_free_item as false; only sub_item can be replaced below.
                jsonObject.put("ingredients","");
                jsonObject.put("price",getCartItems.get(i).getDefaultPrice());
                jsonObject.put("sub_item","");
                jsonObject.put("item_name",getCartItems.get(i).getItem_name());
                jsonObject.put("item_id",getCartItems.get(i).getItem_id());
                jsonObject.put("order_notes",getCartItems.get(i).getDescription());
                jsonObject.put("qty",getCartItems.get(i).getQty());
                jsonObject.put("cooking_ref","");
                jsonObject.put("total_price",getCartItems.get(i).getTotal_price());
                jsonObject.put("discount", "0");
                jsonObject.put("is_free_item", false);

                // Only customized items get add-ons. Every add-on row whose random number equals
                // the item's random number is attached, which costs items times add-on rows
                // comparisons.
                if (getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)){
                    for (int j=0;j<getCartCustomItems.size();j++){
                        if (getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())){
                            JSONObject jsonCustomObject=new JSONObject();
                            jsonCustomObject.put("subcat_id",getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name",getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name",getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            // Packs id, name and price with pipes, for example id 7, name Cheese
                            // and price 20 give "7|Cheese|20".
                            jsonCustomObject.put("value", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID()+"|"+getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME()+"|"+getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
                            // Each add-on takes the quantity of its parent item, not a quantity of
                            // its own.
                            jsonCustomObject.put("qty",getCartItems.get(i).getQty());
                            jsonArray.put(jsonCustomObject);

                        }
                        }
                    jsonObject.put("sub_item",jsonArray);
                }

            } catch (JSONException e) {
                // A JSONException ends filling for that item, but the partly filled object is
                // still added to the array below.
                e.printStackTrace();
            }
            jsonCartItemsArray.put(jsonObject);
        }
        Log.i("jsonCartItemsArray", String.valueOf(jsonCartItemsArray));
        return jsonCartItemsArray;
    }

    //-----------------------------------SELECT PAYMENT OPTIONS ---------------------
    public void SelectPaymentOptions(View view) {
        // Reset so a choice made in an earlier opening of the dialog never carries over.
        paymentType="";
        final Dialog dialogSelectPaymentType=new Dialog(FinalCartItems.this);
        dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogSelectPaymentType.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogSelectPaymentType.getWindow().setAttributes(lp);
        dialogSelectPaymentType.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final RecyclerView recyclerView=(RecyclerView)dialogSelectPaymentType.findViewById(R.id.recyclerViewPaymentOptions);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(FinalCartItems.this);
        recyclerView.setLayoutManager(layoutManager);
        payment_lists=new ArrayList<>();
        payment_lists=null;
        // Works on the shared static list itself, so the checked flags cleared here and set on
        // selection are seen by every other user of Constants.paymentOptionsAvailable.
        payment_lists= Constants.paymentOptionsAvailable;
        for (int i=0;i<payment_lists.size();i++){
            payment_lists.get(i).setChecked(false);
        }
        showPaymentOtionAdapter=new ShowPaymentOtionAdapter(FinalCartItems.this,payment_lists,new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner(){
            @Override
            public void selectedMechant(int position,String name) {
                // Maps the Cash On Delivery label to "cod"; every other option is sent to the
                // server under its display name.
                if (name.equals("Cash On Delivery"))
                {
                    paymentType="cod";
                }
                else {paymentType=name;}
                 // Keeps a single selection: tapping position 2 in a list of 4 leaves only index 2
                 // checked.
                 for (int i=0;i<payment_lists.size();i++){
                     if (i==position)
                     {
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
                // Still empty means no option was tapped since the dialog opened.
                if (paymentType.equals(""))
                {
                    ConstantMethods.ShowToastMsg(FinalCartItems.this,"Please select payment type");
                }else {
                        if (ConstantMethods.isInternetAvailable(FinalCartItems.this)){
                            // ConfirmOrder sends the request; its result arrives later in
                            // isOrderPlaced. The wait message is shown only for "cod".
                            ConfirmOrder(paymentType);
                            if (paymentType.equals("cod")){
                                Toast.makeText(FinalCartItems.this, "Placing your order.please wait..", Toast.LENGTH_SHORT).show();
                            }
                        }else { AlertDialog.Builder aBuilder=new AlertDialog.Builder(FinalCartItems.this);
                            aBuilder.setMessage("No Internet connection!!").
                                    setCancelable(false).
                                    setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();

                                        }
                                    });
                            aBuilder.show();}

                    // The dialog closes once a type is chosen, whether the order was sent or the
                    // offline alert was shown.
                    dialogSelectPaymentType.dismiss();
                }

            }
        });
        dialogSelectPaymentType.show();
    }

    /**
     * Depends on finalCartItemsPresenter having been created by an earlier loadCartDetails call
     * made while online.
     */
    private void ConfirmOrder(String paymentType)
    {
        Log.i("yyyyMMDD__",preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        // For dine-in, the static address and schedule fields are overwritten with "-" before they
        // are passed below, and they stay "-" in Constants after this call.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            // Dine-in orders carry no delivery address or schedule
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

        // Arguments are positional: the stored full address fills two slots, the coupon text is
        // the current field content, and two empty strings follow it. The cart JSON is rebuilt
        // from the database at this moment, so changes made since the last fetch are sent.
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
                getCartItemsInJsonArray()
        );
        
    }

    @Override
    public void onClick(View v) {
        // Only the voucher button is handled; other ids fall through without action.
        switch (v.getId())
        {
            case R.id.btnCardViewVoucherCheck:
                if (etCouponCodeText.getText().toString().equals("")
                        || etCouponCodeText.getText().toString().equals(null)){
                    ConstantMethods.ShowToastMsg(FinalCartItems.this,"Please enter Promo/Coupon code");
                }
                else {
                    // The field's enabled state records the coupon mode. When enabled, pressing
                    // applies the typed code: the field is locked, the button reads Remove and the
                    // cart is reloaded with it. When disabled, pressing removes it: the field is
                    // unlocked and emptied, then reloaded so the request carries no code.
                    if (etCouponCodeText.isEnabled()){
                        etCouponCodeText.setEnabled(false);
                        etCouponCodeText.setTypeface(etCouponCodeText.getTypeface(), Typeface.BOLD);
                        txtVocherButtonText.setText("Remove");
                        loadCartDetails();
                    }
                    else {
                        etCouponCodeText.setEnabled(true);
                        txtVocherButtonText.setText("Apply");
                        etCouponCodeText.setText("");
                        loadCartDetails();
                    }
                }
            break;
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the library's font settings apply to this
        // screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
