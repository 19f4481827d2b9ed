/*
 * Builds the order summary screen shown before checkout and places the order from it.
 * loadCartDetails turns the locally stored cart rows into a JSON array and passes it, with any
 * coupon text, to a presenter. The presenter calls back successFetch with the server's priced
 * cart, which fills the item list, tax list and totals and unlocks the confirm and voucher
 * buttons. Confirming runs through SelectPaymentOptions and ConfirmOrder to the presenter's
 * placeOrder, whose result arrives in isOrderPlaced. That handler stores the order values in
 * preferences and opens either the receipt or a payment web page. The presenter field and
 * orderAmountPayable carry state from the fetch step to the order step.
 */
package com.galdero.activity;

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

import com.galdero.R;
import com.galdero.adapters.LoadCartItemsAdapter;
import com.galdero.adapters.ShowPaymentOtionAdapter;
import com.galdero.adapters.ShowTaxesAdapter;
import com.galdero.model.FinalCartItemsPresenterImpl;
import com.galdero.pojo.LoadCartItems.LoadCartItems;
import com.galdero.pojo.PlaceOrder.Place_Order;
import com.galdero.pojo.restarurantlist.Payment_List;
import com.galdero.presenter.FinalCartItemsPresenter;
import com.galdero.sqlite_database.Sqlite_Pojo;
import com.galdero.sqlite_database.Sqlite_Pojo_Custom;
import com.galdero.utils.ConstantMethods;
import com.galdero.utils.Constants;
import com.galdero.utils.PreferenceStorage;
import com.galdero.view.FinalCartItemsView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements FinalCartItemsView so the presenter can report back through successFetch and
 * isOrderPlaced. As an OnClickListener it handles only the voucher button, because init registers
 * it nowhere else.
 */
public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView, View.OnClickListener{
    LinearLayout layoutDiscoutShow;
    ImageView imgDeliveryIcon;
    TextView txtorderType,txtorderAddress,txtorderTime,txtDiscountLable;
    /**
     * txtTotalAmtPayble, txtTaxAmount and txtDeliveryChargesAmt are bound in init to views whose
     * ids carry other names (txtCgstCharge, txtServiceCharge, txtIgstCharge).
     */
    TextView txtuserMobile,txtTotalAmtPayble,txtTaxType,txtTaxAmount,txtDeliveryCharges,txtDeliveryChargesAmt,txtTotalItemCount,txtSubTotalAmount,txtDiscountPrice,txtTotalAmount;
    CardView btnCardViewConfirmOrder,btnCardViewVoucherCheck;
    EditText etCouponCodeText;
    RecyclerView recyclerViewLoadCart,recyclerViewShowTaxes;
    PreferenceStorage preferenceStorage;
    FinalCartItemsPresenter finalCartItemsPresenter;
    TextView txtItemTotal;


    //Action Bar Components
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;
    private TextView txtToolbarTitle;
    /**
     * SelectPaymentOptions points this at the shared Constants.paymentOptionsAvailable list, so
     * the checked flags set here are written into that shared list.
     */
    List<Payment_List> payment_lists;
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    /**
     * Holds the code sent as the order's payment type: "cod" for the cash-on-delivery option,
     * otherwise the option's name. It is reset to "" each time the dialog opens, and "" means
     * nothing has been picked yet.
     */
    String paymentType;
    TextView txtEstmatedTime,txtVocherButtonText;
    /**
     * Holds the grand total's display string from the last fetch that returned code "1", and stays
     * "" until one does. isOrderPlaced saves it as the payable amount for the next screen.
     */
    String orderAmountPayable="";
    int selectedPayTypePosition=0;
    SwipeRefreshLayout refreshLayoutFinalCart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        // The system action bar is hidden because setCustomToolBar drives a toolbar from the
        // layout instead.
        getSupportActionBar().hide();

        preferenceStorage=new PreferenceStorage(FinalCartItems.this);

        Log.i("KEY_ORDER_AMOUNT_PAYAB_",preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));
        refreshLayoutFinalCart=(SwipeRefreshLayout) findViewById(R.id.refreshLayoutFinalCart);
        // The spinner starts on because loadCartDetails runs at the end of onCreate. successFetch
        // turns it off.
        refreshLayoutFinalCart.setRefreshing(true);
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                // Confirm is locked while the cart is reloaded, so an order cannot be placed
                // against totals that are being replaced. Only a code "1" response turns it back
                // on.
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });

        //Re-init payment options
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,"");
        // init must run before loadCartDetails, because loading reads etCouponCodeText and
        // successFetch writes to the views that init binds.
        init();
        setCustomToolBar();
        loadCartDetails();
    }

    private void init(){
        layoutDiscoutShow=(LinearLayout)findViewById(R.id.layoutDiscoutShow);
        imgDeliveryIcon=(ImageView) findViewById(R.id.imgDeliveryIcon);
        txtorderType=(TextView) findViewById(R.id.txtorderType);
        txtorderAddress=(TextView) findViewById(R.id.txtorderAddress);
        txtorderTime=(TextView) findViewById(R.id.txtorderTime);
        txtuserMobile=(TextView) findViewById(R.id.txtuserMobile);
        // Called at this point because setInitialData writes only to the four views bound just
        // above. It also needs preferenceStorage, which onCreate sets before calling init.
        setInitialData();
        txtTotalAmtPayble=(TextView) findViewById(R.id.txtCgstCharge);
        txtTaxType=(TextView) findViewById(R.id.txtTaxType);
        txtTaxAmount=(TextView) findViewById(R.id.txtServiceCharge);
        txtDeliveryCharges=(TextView) findViewById(R.id.txtDeliveryCharges);
        txtDeliveryChargesAmt=(TextView) findViewById(R.id.txtIgstCharge);
        txtTotalItemCount=(TextView) findViewById(R.id.txtTotalItemCount);
        txtSubTotalAmount=(TextView) findViewById(R.id.txtSubTotalAmount);
        txtItemTotal=(TextView)findViewById(R.id.txtItemTotal);
        txtDiscountPrice=(TextView) findViewById(R.id.txtDiscountPrice);
        txtTotalAmount=(TextView) findViewById(R.id.txtTotalAmount);
        txtDiscountLable=(TextView)findViewById(R.id.txtDiscountLable);
        txtVocherButtonText=(TextView)findViewById(R.id.txtVocherButtonText);
        btnCardViewConfirmOrder=(CardView) findViewById(R.id.btnCardViewConfirmOrder);
        // Both buttons start disabled and are enabled only by a successful cart fetch, so no order
        // or coupon action can run before prices are known.
        btnCardViewConfirmOrder.setEnabled(false);

        btnCardViewVoucherCheck=(CardView) findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);
        // The activity's onClick handles this button. The confirm card gets no listener in this
        // code.
        btnCardViewVoucherCheck.setOnClickListener(this);
        etCouponCodeText=(EditText) findViewById(R.id.etCouponCodeText);
        recyclerViewLoadCart=(RecyclerView) findViewById(R.id.recyclerViewLoadCart);
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewShowTaxes=(RecyclerView) findViewById(R.id.recyclerViewShowTaxes);
        recyclerViewShowTaxes.setHasFixedSize(true);
        recyclerViewShowTaxes.setLayoutManager(new LinearLayoutManager(this));

    }//init

    /**
     * Binds the custom toolbar, sets its title and routes the back arrow through onBackPressed.
     * imgGiftIcon and imgLoginOrLogout are only looked up here.
     */
    private void setCustomToolBar(){
        txtToolbarTitle=(TextView) findViewById(R.id.txtToolbarTitle);
        imgBackBtn=(ImageView)findViewById(R.id.imgBackBtn);
        imgGiftIcon=(ImageView)findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=(ImageView)findViewById(R.id.imgLoginOrLogout);
        txtToolbarTitle.setText("Order Summary");
        imgBackBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish follows the default back handling so this screen is closed and not kept on the
        // back stack.
        finish();
    }

    /**
     * The dine-in flag is checked first, so it wins over any stored delivery type. For example,
     * dine-in true with delivery type DELIVERY takes the first branch. When none of the three
     * cases matches, only the address text is set and the time view is left as it was.
     */
    private void setInitialData(){
        txtuserMobile.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE));
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)){
            txtorderType.setText("Bora Bora");
            txtorderAddress.setText("BoraBora \n"+preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_NAME)+"\nTable Number : "+Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        }else if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)){
            txtorderType.setText("Delivery \nAddress");
            // Joins the static apartment and landmark fields, which are filled outside this file,
            // with the full map address saved in preferences.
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
    }//setInitialData method

    /**
     * A new presenter is created on each call, with the cart serialized again and the current
     * coupon text, so an empty field requests prices without a coupon. Offline, no request is sent
     * and a dialog is shown instead.
     */
    public void loadCartDetails(){
        if(ConstantMethods.isInternetAvailable(FinalCartItems.this)){
            // ConfirmOrder later reuses whichever presenter this line created last, so an order
            // needs at least one call here made while online.
            finalCartItemsPresenter=new FinalCartItemsPresenterImpl(this,FinalCartItems.this,getCartItemsInJsonArray(),etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        }else{
            AlertDialog.Builder aBuilder=new AlertDialog.Builder(FinalCartItems.this);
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
                            // Retry calls this method again, which shows the same dialog again if
                            // the device is still offline.
                            loadCartDetails();
                        }
                    });
            aBuilder.show();

        }
    }//loadCartDetails method

    @Override
    public void successFetch(LoadCartItems body){
        // null means the request failed: the spinner stops so the list can be pulled again.
        if (body == null) {
            refreshLayoutFinalCart.setRefreshing(false);
            return;
        }
        // The body is turned back into JSON only so it can be logged. The JSONException is caught
        // so that a logging failure never blocks the screen update below.
        Gson gson = new GsonBuilder().create();
        String json=gson.toJson(body);
        try {
            JSONObject jsonObject=new JSONObject(json);
            Log.i("response",String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(body.getCode().equals("1")){
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(FinalCartItems.this,body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(FinalCartItems.this,body.getDetails().getCart().getExtra()));
            // Kept for isOrderPlaced, which stores it once an order succeeds.
            orderAmountPayable=body.getDetails().getCart().getGrand_total().getAmount_pretty();
            // Counts entries in cart_content, not quantities. Two lines of quantity 3 each show "2
            // items".
            txtTotalItemCount.setText(String.valueOf(body.getDetails().getCart().getCart_content().length)+" items");
            // The discount row appears only when the discount array is non-empty, and only its
            // first entry is shown.
            if(body.getDetails().getCart().getDiscount().length!=0){
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                // The raw sub-total goes through Double's toString, so a whole amount of 250 shows
                // as "250.0". The pretty string is used for the other totals.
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
            refreshLayoutFinalCart.setRefreshing(false);
            // Unlocks the coupon field and resets the button to "Apply", so the user can change or
            // clear a code that was just sent.
            etCouponCodeText.setEnabled(true);
            txtVocherButtonText.setText("Apply");
            AlertDialog.Builder aBuilder=new AlertDialog.Builder(FinalCartItems.this);
            aBuilder.setMessage(body.getMsg())
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            aBuilder.show();
        }else{
            refreshLayoutFinalCart.setRefreshing(false);
            Toast.makeText(FinalCartItems.this, "Please re-login", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void isOrderPlaced(Place_Order body){
        // null means the request failed: the user is told and may confirm again.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,orderAmountPayable);
        if(body.getMsg().contains("Your order has been placed. Reference")){
            startActivity(new Intent(FinalCartItems.this,ShowReceipt.class));
        }else {
            Intent in=new Intent(FinalCartItems.this,PaymentWebActivity.class);
            in.putExtra("url",body.getDetails().getNext_step());
            in.putExtra("success_url",body.getDetails().getSuccess_url());
            startActivity(in);
        }

    }

    /**
     * Builds one JSON object per stored cart row, and sub_item stays "" for rows that are not
     * customized. For customized rows, every add-on row whose random number matches the item's is
     * added to sub_item. For example, an item with random number R and two add-on rows tagged R
     * gets a two-element array. If a put fails, the partly filled object is still appended.
     */
    public  JSONArray getCartItemsInJsonArray(){
        ArrayList<Sqlite_Pojo> getCartItems=(ArrayList<Sqlite_Pojo>) ConstantMethods.GetItemsFromTable(FinalCartItems.this,"");
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems=(ArrayList<Sqlite_Pojo_Custom>) ConstantMethods.GetCustomItemsFromTable(FinalCartItems.this);
        JSONArray jsonCartItemsArray= new JSONArray();
        for(int i=0;i<getCartItems.size();i++){
            JSONObject jsonObject=new JSONObject();
            JSONArray jsonArray=new JSONArray();
            try {
                jsonObject.put("ingredients","");
                jsonObject.put("price",getCartItems.get(i).getDefaultPrice());
                jsonObject.put("sub_item","");
                jsonObject.put("item_name",getCartItems.get(i).getItem_name());
                jsonObject.put("item_id",getCartItems.get(i).getItem_id());
                jsonObject.put("order_notes",getCartItems.get(i).getDescription());
                jsonObject.put("qty",getCartItems.get(i).getQty());
                jsonObject.put("cooking_ref",getCartItems.get(i).getQty());
                jsonObject.put("total_price",getCartItems.get(i).getTotal_price());
                jsonObject.put("discount","0");
                jsonObject.put("is_free_item",false);
                if(getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)){
                    for(int j=0;j<getCartCustomItems.size();j++){
                        if(getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())){
                            JSONObject jsonCustomObject = new JSONObject();
                            jsonCustomObject.put("subcat_id",getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name",getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name",getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            // The add-on value packs id, name and price into one pipe-separated
                            // string in that order.
                            jsonCustomObject.put("value",getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID()+"|"+getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME()+"|"+getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
                            // Add-ons take the quantity of their parent item.
                            jsonCustomObject.put("qty",getCartItems.get(i).getQty());
                            jsonArray.put(jsonCustomObject);
                        }
                    }
                    jsonObject.put("sub_item",jsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonCartItemsArray.put(jsonObject);
        }
        Log.i("jsonCartItemsArray",String.valueOf(jsonCartItemsArray));
        return jsonCartItemsArray;

    }//getCartItemsInJsonArray method

    /**
     * Opens a dialog listing the available payment options with single selection. The select
     * button requires a choice and then places the order if the device is online. It closes the
     * dialog whether or not a connection was found.
     */
    public void SelectPaymentOptions(View mView){
        paymentType="";
        final Dialog dialogSelectPaymentType = new Dialog(this);
        dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);
        // The window is made full width, wraps its content height and is centered. Its background
        // is set transparent so only the layout's own drawing shows.
        WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
        lp.copyFrom(dialogSelectPaymentType.getWindow().getAttributes());
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity= Gravity.CENTER;
        dialogSelectPaymentType.getWindow().setAttributes(lp);
        dialogSelectPaymentType.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView recyclerView=(RecyclerView) dialogSelectPaymentType.findViewById(R.id.recyclerViewPaymentOptions);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        payment_lists= new ArrayList<Payment_List>();
        payment_lists=null;
        payment_lists=Constants.paymentOptionsAvailable;
        // Every option is unchecked each time the dialog opens, so a choice from an earlier
        // opening is not shown as selected.
        for(int i=0;i<payment_lists.size();i++){
            payment_lists.get(i).setChecked(false);

        }
        showPaymentOtionAdapter= new ShowPaymentOtionAdapter(FinalCartItems.this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position, String name) {
                // The "Cash On Delivery" label is sent as "cod". Any other option name is sent as
                // it is.
                if(name.equals("Cash On Delivery")){
                    paymentType="cod";
                }else{
                    paymentType=name;
                }
                // Only the tapped position ends up checked, which keeps the list to one selection.
                for(int i=0;i<payment_lists.size();i++){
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
               }else{
                  if(ConstantMethods.isInternetAvailable(FinalCartItems.this)){
                      ConfirmOrder(paymentType);
                      // The wait message appears only for "cod", since other types continue to the
                      // payment web page after the order reply.
                      if(paymentType.equals("cod"))
                      Toast.makeText(FinalCartItems.this, "Placing your order.please wait..", Toast.LENGTH_SHORT).show();
                  }else{
                      AlertDialog.Builder aBuilder=new AlertDialog.Builder(FinalCartItems.this);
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
                   dialogSelectPaymentType.dismiss();
               }
            }
        });
        dialogSelectPaymentType.show();
    }
    /**
     * Sends the order through the presenter created by the last loadCartDetails, with the cart
     * rebuilt from the database and the coupon taken from the field. For dine-in, the static
     * address and time fields are overwritten with "-" first. Because those fields are shared, the
     * dashes stay in them after this call.
     */
    private void ConfirmOrder(String paymentType){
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
        finalCartItemsPresenter.placeOrder(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                Constants.API_KEY,
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                Constants.mapLandmark,
                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE),
                Constants.mapApartment, //req apartment
                Constants.yyyyMMDD,
                Constants.hhMM,
                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE),
                paymentType,
                etCouponCodeText.getText().toString(),
                "",
                "",
                getCartItemsInJsonArray());

    }//ConfirmOrder method

    /**
     * Wraps the base context with Calligraphy so its font settings apply to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        // An empty field only shows a toast. Otherwise the field's enabled state acts as the
        // toggle. An enabled field applies the code: it locks the field, bolds it, shows "Remove"
        // and reloads with the code. A locked field removes the code: it unlocks and clears the
        // field, shows "Apply" and reloads with an empty code.
        if(v.getId()==R.id.btnCardViewVoucherCheck){
            if(!etCouponCodeText.getText().toString().equals("") && !etCouponCodeText.getText().toString().equals(null)){
                if(etCouponCodeText.isEnabled()){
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
            else {
            ConstantMethods.ShowToastMsg(this,"Please enter Promo/Coupon code");
            }
        }

    }
}
