/*
 * Shows the order summary for the current cart and places the order. loadCartDetails reads the
 * cart from the local tables as JSON through getCartItemsInJsonArray and hands it to a new
 * presenter along with any coupon text; successFetch then fills the item list, taxes, discount and
 * totals. The confirm and voucher buttons stay disabled until a fetch returns code "1".
 * SelectPaymentOptions lets the user pick a payment type and calls ConfirmOrder, which sends the
 * order through the presenter created by the last loadCartDetails. isOrderPlaced saves the order
 * id, pay type and the grand total kept from successFetch, then opens either the receipt or a
 * payment web page.
 */
package com.jalrenia.activity;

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
import com.jalrenia.R;
import com.jalrenia.adapters.LoadCartItemsAdapter;
import com.jalrenia.adapters.ShowPaymentOtionAdapter;
import com.jalrenia.adapters.ShowTaxesAdapter;
import com.jalrenia.model.FinalCartItemsPresenterImpl;
import com.jalrenia.pojo.LoadCartItems.LoadCartItems;
import com.jalrenia.pojo.PlaceOrder.Place_Order;
import com.jalrenia.pojo.restarurantlist.Payment_List;
import com.jalrenia.presenter.FinalCartItemsPresenter;
import com.jalrenia.sqlite_database.Sqlite_Pojo;
import com.jalrenia.sqlite_database.Sqlite_Pojo_Custom;
import com.jalrenia.utils.ConstantMethods;
import com.jalrenia.utils.Constants;
import com.jalrenia.utils.PreferenceStorage;
import com.jalrenia.view.FinalCartItemsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView, View.OnClickListener {
    TextView txtorderType,txtorderAddress,txtorderTime,txtuserMobile;
    TextView txtTotalAmtPayble,txtTaxType,txtTaxAmount,txtDeliveryCharges;
    TextView  txtDiscountLable,txtDiscountPrice,txtDeliveryChargesAmt,txtTotalItemCount,txtSubTotalAmount,txtItemTotal,txtTotalAmount;
    ImageView imgDeliveryIcon;
    RecyclerView recyclerViewLoadCart,recyclerViewShowTaxes;
    FinalCartItemsPresenter finalCartItemsPresenter;
    PreferenceStorage preferenceStorage;
    EditText etCouponCodeText;
    CardView btnCardViewConfirmOrder,btnCardViewVoucherCheck;
    /**
     * Pretty-printed grand total from the last successful fetch; isOrderPlaced saves it under
     * KEY_ORDER_AMOUNT_PAYABLE.
     */
    String orderAmountPayable="";
    TextView txtVocherButtonText;
    SwipeRefreshLayout refreshLayoutFinalCart;
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;
    private TextView txtToolbarTitle;
    LinearLayout layoutDiscoutShow;
    /**
     * Points at the shared Constants.paymentOptionsAvailable list, so the checked flags set here
     * change that list itself.
     */
    List<Payment_List> payment_lists;
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    int selectedPayTypePosition=0;
    /**
     * Empty until the user picks an option in the payment dialog; "cod" for Cash On Delivery,
     * otherwise the option's display name.
     */
    String paymentType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        getSupportActionBar().hide();

        // Must be set before init, because init calls setInitialData, which reads from it.
        preferenceStorage=new PreferenceStorage(this);
        // Logs the stored payable amount before the lines below blank it.
        Log.i("KEY_ORDER_AMOUNT_PAYAB_",preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));
        refreshLayoutFinalCart=(SwipeRefreshLayout)findViewById(R.id.refreshLayoutFinalCart);
        // The spinner shows from the start because a fetch begins at the end of onCreate;
        // successFetch or the offline dialog stops it.
        refreshLayoutFinalCart.setRefreshing(true);
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refreshLayoutFinalCart.setRefreshing(true);
                // Confirm stays off until the new fetch succeeds, so an order cannot be placed
                // against totals that are being reloaded.
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });
        // Blanks the order keys left by an earlier order; isOrderPlaced writes them again once a
        // new order is accepted.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,"");
        // init must run before loadCartDetails, which reads etCouponCodeText, and before any
        // callback that writes into the views it binds.
        init();
        setCustomToolBar();
        loadCartDetails();

    }

    private void init() {
        layoutDiscoutShow=(LinearLayout)findViewById(R.id.layoutDiscoutShow);
        imgDeliveryIcon=(ImageView) findViewById(R.id.imgDeliveryIcon);
        txtorderType=(TextView)findViewById(R.id.txtorderType);
        txtorderAddress=(TextView)findViewById(R.id.txtorderAddress);
        txtorderTime=(TextView)findViewById(R.id.txtorderTime);
        txtuserMobile=(TextView)findViewById(R.id.txtuserMobile);
        // Called once the four order-header views above are bound, since it writes into them.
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
        btnCardViewConfirmOrder=(CardView)findViewById(R.id.btnCardViewConfirmOrder);
        // Both buttons start disabled; successFetch enables them only when the response code is
        // "1".
        btnCardViewConfirmOrder.setEnabled(false);
        btnCardViewVoucherCheck=(CardView)findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);
        // Voucher clicks are handled by this activity's onClick, which toggles between applying
        // and removing a coupon.
        btnCardViewVoucherCheck.setOnClickListener(this);

        etCouponCodeText=(EditText)findViewById(R.id.etCouponCodeText);

        recyclerViewLoadCart=(RecyclerView)findViewById(R.id.recyclerViewLoadCart);
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(this));

        recyclerViewShowTaxes=(RecyclerView)findViewById(R.id.recyclerViewShowTaxes);
        recyclerViewShowTaxes.setHasFixedSize(true);
        recyclerViewShowTaxes.setLayoutManager(new LinearLayoutManager(this));


    }

    private void setCustomToolBar() {
        txtToolbarTitle= (TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn=(ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon=(ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView)findViewById(R.id.imgLoginOrLogout);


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
     * Fills the order header from preferences. Dine-in takes precedence over the delivery type.
     * Delivery shows apartment and landmark from the static Constants fields plus the saved full
     * address. Pick-up shows the restaurant address. Any other delivery type shows only a notice,
     * and neither dine-in nor that case sets a time.
     */
    private void setInitialData() {
        txtuserMobile.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE));
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            txtorderType.setText("Demo Diner");
            txtorderAddress.setText("DemoDiner \n" + preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_NAME)
                    + "\nTable Number : " + Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        }
        else {
            if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)){
                txtorderType.setText("Delivery \nAddress");
                txtorderAddress.setText(Constants.mapApartment+", "+ Constants.mapLandmark +", "+preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                imgDeliveryIcon.setImageResource(R.drawable.icon_delivery);
                txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
            }
            else if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)){
                txtorderType.setText("Pick Up \nAddress");
                txtorderAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS));
                imgDeliveryIcon.setImageResource(R.drawable.icon_takeaway);
                txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
            }
            else{
                txtorderAddress.setText("!Address not selected");
            }
        }

    }
    /**
     * A new presenter is built on every call, so each fetch carries the cart as it is now in the
     * local tables and the coupon text as it is now. Applying or removing a coupon works by
     * calling this again.
     */
    public void loadCartDetails(){
        if(ConstantMethods.isInternetAvailable(this)){
            finalCartItemsPresenter=new FinalCartItemsPresenterImpl(this, this, getCartItemsInJsonArray(),etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        }
        else{
            // Offline the dialog cannot be dismissed by tapping outside. "Stay Here" stops the
            // spinner; "Retry" calls this method again, which checks the connection once more.
            AlertDialog.Builder build=new AlertDialog.Builder(this);
            build.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    refreshLayoutFinalCart.setRefreshing(false);

                }
            })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            loadCartDetails();

                        }
                    });
                build.show();
        }
    }

    @Override
    public void successFetch(LoadCartItems body) {
        // null means the request failed: the spinner stops so the list can be pulled again.
        if (body == null) {
            refreshLayoutFinalCart.setRefreshing(false);
            return;
        }
        // The body is turned back into JSON only so it can be logged; a JSONException is printed
        // and ignored.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            Log.i("response", String.valueOf(new JSONObject(json)));

        } catch (JSONException e) {

            e.printStackTrace();
        }
        // Stops the spinner for every non-null response, whatever its code.
        refreshLayoutFinalCart.setRefreshing(false);
        // Code "1" is a usable cart. Code "2" shows the server's message and resets the coupon
        // box. Any other code asks the user to log in again.
        if(body.getCode().equals("1")) {
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);
            // New adapters on each fetch replace the old lists.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(this, body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(this,body.getDetails().getCart().getExtra()));
            // Kept for isOrderPlaced, which stores it once an order goes through.
            orderAmountPayable=body.getDetails().getCart().getGrand_total().getAmount_pretty();
            txtTotalItemCount.setText(  String.valueOf(body.getDetails().getCart().getCart_content().length)+" items");
            // Only the first discount entry is shown. The item total uses the raw sub_total amount
            // wrapped in a Double, so an amount of 250 shows as the rupee symbol followed by
            // "250.0".
            if (body.getDetails().getCart().getDiscount().length != 0){
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                txtItemTotal.setText(Constants.rupeeSymbol+new Double(body.getDetails().getCart().getSub_total().getAmount()));
                txtDiscountLable.setText(body.getDetails().getCart().getDiscount()[0].getType()+": ");
                txtDiscountPrice.setText(Constants.rupeeSymbol+body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
                Log.i("getDiscount","="+body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
            }
            else{

                layoutDiscoutShow.setVisibility(View.GONE);
            }


            // The sub-total and grand total use the server's pretty strings rather than the raw
            // numbers.
            txtSubTotalAmount.setText(Constants.rupeeSymbol+body.getDetails().getCart().getSub_total().getAmount_pretty());
            txtTotalAmount.setText(Constants.rupeeSymbol+body.getDetails().getCart().getGrand_total().getAmount_pretty());
        }
        else if(body.getCode().equals("2")){
            // Puts the coupon box back to its editable, empty "Apply" state so the onClick toggle
            // starts fresh; the buttons keep whatever state they had.
            etCouponCodeText.setEnabled(true);
            etCouponCodeText.setText("");
            txtVocherButtonText.setText("Apply");
            AlertDialog.Builder build=new AlertDialog.Builder(this);
            build.setMessage(body.getMsg()).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            build.show();
        }
        else{
            Toast.makeText(this,"Please re-login",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void isOrderPlaced(Place_Order body) {
        // null means the request failed: the user is told and may confirm again.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }

        // These three keys replace the blanks written in onCreate.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,orderAmountPayable);
        // The server message decides the next screen. A placed-order message goes straight to the
        // receipt; any other message opens the payment web page at next_step, with success_url
        // passed along for that screen.
        if(body.getMsg().contains("Your order has been placed. Reference")){
            startActivity(new Intent(FinalCartItems.this,ShowReceipt.class));
        }
        else {
            Intent intent=new Intent(FinalCartItems.this,PaymentWebActivity.class);
            intent.putExtra("url",body.getDetails().getNext_step());
            intent.putExtra("success_url",body.getDetails().getSuccess_url());
            startActivity(intent);

        }
    }

    /**
     * Builds the cart payload from the local tables; the "" argument reads every stored item. Each
     * item gets fixed blank fields for ingredients, sub_item and cooking_ref, a discount of "0"
     * and is_free_item false. Customized items then get their add-ons. The custom table is scanned
     * once per item, so the work grows with items times add-ons.
     */
    public  JSONArray getCartItemsInJsonArray() {

        ArrayList<Sqlite_Pojo> getCartItems=(ArrayList<Sqlite_Pojo>) ConstantMethods.GetItemsFromTable(this,"");
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems=(ArrayList<Sqlite_Pojo_Custom>) ConstantMethods.GetCustomItemsFromTable(this);

        JSONArray jsonCartItemsArray = new JSONArray();

        for (int i =0; i < getCartItems.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray=new JSONArray();
            // If any put fails, the exception is printed and the partly filled object is still
            // added at the end of the loop.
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
                jsonObject.put("is_free_item",false);

                // Only customized items replace the blank sub_item; every other item keeps "".
                if(getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)){

                // collect the add-ons stored for this cart entry
                for(int j=0;j<getCartCustomItems.size();j++){
                    // Add-ons belong to a cart entry when their random number equals the item's,
                    // so two entries of the same dish keep separate add-ons.
                    if(getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())){
                        JSONObject jsonCustomObject=new JSONObject();
                        jsonCustomObject.put("subcat_id",getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                        jsonCustomObject.put("subcat_name", getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                        jsonCustomObject.put("subitem_name", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());

                        // Joins id, name and price with "|". For example id 12, name Cheese and
                        // price 30 give "12|Cheese|30".
                        jsonCustomObject.put("value", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID()+"|"+getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME()+"|"+
                        getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
                        // Each add-on carries its parent item's quantity.
                        jsonCustomObject.put("qty", getCartItems.get(i).getQty());

                        jsonArray.put(jsonCustomObject);
                    }
                }

                    // For a customized item with no matching add-ons this puts an empty array
                    // rather than "".
                    jsonObject.put("sub_item",jsonArray);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonCartItemsArray.put(jsonObject);
        }
        Log.i("jsonCartItemsArray", String.valueOf(jsonCartItemsArray));
        return jsonCartItemsArray;
    }

    public void SelectPaymentOptions(View view) {
        // Cleared on each opening, so a choice from an earlier dialog cannot be confirmed again
        // without picking.
        paymentType="";

        final Dialog dialogSelectPaymentType=new Dialog(this);
        dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);

        // Copies the window's current attributes and then overrides the size, so the dialog spans
        // the screen width and is only as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogSelectPaymentType.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogSelectPaymentType.getWindow().setAttributes(lp);
        dialogSelectPaymentType.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView=(RecyclerView)dialogSelectPaymentType.findViewById(R.id.recyclerViewPaymentOptions);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        payment_lists=new ArrayList<>();

        // The list is replaced by the shared Constants list, so the ArrayList made just above is
        // not used.
        payment_lists=null;
        payment_lists=Constants.paymentOptionsAvailable;

        // Clears the checks left in the shared list by an earlier opening, so no option appears
        // selected at first.
        for(int i=0;i<payment_lists.size();i++){
            payment_lists.get(i).setChecked(false);
        }
        showPaymentOtionAdapter=new ShowPaymentOtionAdapter(this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position,String name) {
                if(name.equals("Cash On Delivery")){
                    paymentType="cod";
                }
                else{
                    paymentType=name;
                }

                // Checks only the tapped row, which keeps the selection to one option, then
                // redraws the list.
                for(int i=0;i<payment_lists.size();i++){
                    if(i==position){
                        payment_lists.get(i).setChecked(true);
                    }
                    else{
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
                // With nothing picked the dialog stays open and shows a toast.
                if(paymentType.equals("")){
                    ConstantMethods.ShowToastMsg(FinalCartItems.this,"Please select payment type");
                }
                else{

                    // The order goes out only when online. The toast appears only for cash on
                    // delivery; other types go on to the payment web page through isOrderPlaced.
                    if(ConstantMethods.isInternetAvailable(FinalCartItems.this)){
                        ConfirmOrder(paymentType);
                        if(paymentType.equals("cod")){
                            Toast.makeText(FinalCartItems.this, "Placing your order.please wait..", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        AlertDialog.Builder build=new AlertDialog.Builder(FinalCartItems.this);
                        build.setMessage("No Internet connection!!")
                                .setCancelable(false)
                                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();

                                    }
                                });
                        build.show();
                    }
                    // The dialog closes whether or not the order could be sent.
                    dialogSelectPaymentType.dismiss();
                }

            }
        });
        dialogSelectPaymentType.show();


    }

    /**
     * Sends the order with the presenter created by the last loadCartDetails call. The cart JSON
     * is rebuilt from the local tables here, so any change made after the last fetch is what gets
     * sent.
     */
    private void ConfirmOrder(String paymentType) {
        Log.i("yyyyMMDD__",preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        // dine-in orders carry no address or delivery slot
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            // Overwrites the shared static address and time fields with "-". These are static, so
            // the values stay in place for later screens that read Constants.
            Constants.mapLandmark = "-";
            Constants.mapStreet = "-";
            Constants.mapCity = "-";
            Constants.mapState = "-";
            Constants.mapPincode = "-";
            Constants.mapApartment = "-";
            Constants.yyyyMMDD="-";
            Constants.hhMM="-";
            Constants.mapAddress="-";

        }
        ConstantMethods.getCurrentTime();

        // The saved full address goes in two argument positions. The coupon is whatever text is in
        // the box now, and two further arguments are empty strings.
        finalCartItemsPresenter.placeOrder(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), Constants.API_KEY, preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                Constants.mapLandmark,preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS), preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE), Constants.mapApartment,  Constants.yyyyMMDD, Constants.hhMM,
                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE),paymentType,
                etCouponCodeText.getText().toString(),"","",getCartItemsInJsonArray());

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnCardViewVoucherCheck){
            // An empty box is rejected for both apply and remove.
            if(etCouponCodeText.getText().toString().equals("") || etCouponCodeText.getText().toString().equals(null)){
                ConstantMethods.ShowToastMsg(this, "Please enter Promo/Coupon code");
            }
            else {
                // An enabled box means no coupon is applied yet. Applying locks the box, shows the
                // text in bold, relabels the button "Remove" and refetches with the code. Removing
                // unlocks the box, clears it and refetches without a code.
                if( etCouponCodeText.isEnabled()){
                    etCouponCodeText.setEnabled(false);
                    etCouponCodeText.setTypeface(etCouponCodeText.getTypeface(), Typeface.BOLD);
                    txtVocherButtonText.setText("Remove");
                    loadCartDetails();
                }
                else{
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
        // Wraps the base context with Calligraphy so its font settings reach the views inflated in
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
