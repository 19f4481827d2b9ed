/*
 * Shows an order summary: it reads the locally stored cart, has a presenter price it together with
 * any coupon text, and fills in the item list, taxes, discount and totals from the reply. After
 * that the user picks a payment type and the order is placed. onCreate clears the saved order
 * keys, binds views and calls loadCartDetails, which builds a new presenter; the presenter reports
 * back through successFetch and, after ConfirmOrder, through isOrderPlaced. isOrderPlaced stores
 * the order details in preferences and opens either the receipt or the payment web screen. State
 * is shared through PreferenceStorage keys and static fields on Constants, which ConfirmOrder may
 * overwrite.
 */
package com.privonex.activity;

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
import com.privonex.R;
import com.privonex.adapters.LoadCartItemsAdapter;
import com.privonex.adapters.ShowPaymentOtionAdapter;
import com.privonex.adapters.ShowTaxesAdapter;
import com.privonex.model.FinalCartItemsPresenterImpl;
import com.privonex.pojo.LoadCartItems.LoadCartItems;
import com.privonex.pojo.PlaceOrder.Place_Order;
import com.privonex.pojo.restarurantlist.Payment_List;
import com.privonex.presenter.FinalCartItemsPresenter;
import com.privonex.sqlite_database.Sqlite_Pojo;
import com.privonex.sqlite_database.Sqlite_Pojo_Custom;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.FinalCartItemsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import static com.privonex.utils.Constants.mapApartment;
import static com.privonex.utils.Constants.mapLandmark;
import static com.privonex.utils.Constants.rupeeSymbol;
import static com.privonex.utils.PreferenceStorage.KEY_CLIENT_MOBILE;
import static com.privonex.utils.PreferenceStorage.KEY_CLIENT_NAME;
import static com.privonex.utils.PreferenceStorage.KEY_CLIENT_TOKEN;
import static com.privonex.utils.PreferenceStorage.KEY_DELIVERY_TYPE;
import static com.privonex.utils.PreferenceStorage.KEY_IS_REST_DINEIN;
import static com.privonex.utils.PreferenceStorage.KEY_MAP_FULL_ADDRESS;
import static com.privonex.utils.PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE;
import static com.privonex.utils.PreferenceStorage.KEY_ORDER_ID;
import static com.privonex.utils.PreferenceStorage.KEY_ORDER_PAY_TYPE;
import static com.privonex.utils.PreferenceStorage.KEY_REST_ADDRESS;
import static com.privonex.utils.PreferenceStorage.KEY_SELECTED_DELIVERY_TIME;
import static com.privonex.utils.PreferenceStorage.KEY_SELECTED_MERCHANTID;

/**
 * The presenter is built with this activity as both its context and its view, so results arrive
 * through successFetch and isOrderPlaced. The activity also serves as the click listener for the
 * voucher card.
 */
public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView,View.OnClickListener{
    PreferenceStorage preferenceStorage;
    private ImageView imgBackBtn,imgGiftIcon,imgLoginOrLogout;
    private TextView txtToolbarTitle;
    SwipeRefreshLayout refreshLayoutFinalCart;
    TextView txtTotalItemCount;
    ImageView imgDeliveryIcon;
    TextView txtDeliveryCharges;
    TextView txtSubTotalAmount;
    TextView txtTaxType;
    TextView txtItemTotal;
    TextView txtDiscountLable;
    TextView txtVocherButtonText;
    TextView txtTotalAmount;
    TextView txtorderType;
    TextView txtorderAddress;
    TextView txtorderTime;
    TextView txtuserMobile;
    TextView txtTotalAmtPayble;
    TextView txtTaxAmount;
    TextView txtDeliveryChargesAmt;
    CardView btnCardViewConfirmOrder;
    CardView btnCardViewVoucherCheck;
    TextView txtDiscountPrice;
    EditText etCouponCodeText;
    RecyclerView recyclerViewLoadCart;
    RecyclerView recyclerViewShowTaxes;
    FinalCartItemsPresenter finalCartItemsPresenter;
    /**
     * Holds the pretty grand total from the last fetch with code "1" and stays empty until then;
     * isOrderPlaced writes it to KEY_ORDER_AMOUNT_PAYABLE.
     */
    String orderAmountPayable="";
    LinearLayout layoutDiscoutShow;
    /**
     * Reset to "" each time the payment dialog opens. It becomes "cod" for the cash on delivery
     * label and the adapter's label text otherwise, and an empty value blocks placing the order.
     */
    String paymentType;
    int selectedPayTypePosition=0;
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    /**
     * Ends up pointing at the list held in Constants.paymentOptionsAvailable, so the checked flags
     * set in the dialog change that list itself.
     */
    List<Payment_List> payment_lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        // The action bar is hidden because setCustomToolBar fills a toolbar that is part of this
        // layout.
        getSupportActionBar().hide();


        preferenceStorage=new PreferenceStorage(this);
        Log.i("KEY_ORDER_AMOUNT_PAYAB_",preferenceStorage.getStringData(KEY_ORDER_AMOUNT_PAYABLE));
        refreshLayoutFinalCart=findViewById(R.id.refreshLayoutFinalCart);
        // The spinner runs from the start because onCreate ends with loadCartDetails; successFetch
        // stops it.
        refreshLayoutFinalCart.setRefreshing(true);
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                // Confirming stays blocked while totals reload. Only a fetch with code "1" enables
                // the button again, so the user cannot proceed on stale or failed pricing.
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });

        // Clear the previous order's details
        preferenceStorage.saveStringData(KEY_ORDER_ID,"");
        preferenceStorage.saveStringData(KEY_ORDER_PAY_TYPE,"");
        preferenceStorage.saveStringData(KEY_ORDER_AMOUNT_PAYABLE,"");

        // init must run before loadCartDetails, because loadCartDetails reads etCouponCodeText and
        // the presenter callbacks write to the views bound here.
        init();

        setCustomToolBar();

        loadCartDetails();
    }

    /**
     * Several fields are bound to ids that differ from their names, for example txtTaxAmount to
     * txtServiceCharge and txtDeliveryChargesAmt to txtIgstCharge. Go by the id when changing the
     * layout.
     */
    private void init() {
        layoutDiscoutShow=findViewById(R.id.layoutDiscoutShow);
        imgDeliveryIcon=findViewById(R.id.imgDeliveryIcon);
        txtorderType=findViewById(R.id.txtorderType);
        txtorderAddress=findViewById(R.id.txtorderAddress);
        txtorderTime=findViewById(R.id.txtorderTime);
        txtuserMobile=findViewById(R.id.txtuserMobile);
        // setInitialData is called here because it needs only the five order-detail views bound
        // just above. It reads preferences and not the server reply.
        setInitialData();
        txtTotalAmtPayble=findViewById(R.id.txtCgstCharge);
        txtTaxType=findViewById(R.id.txtTaxType);
        txtTaxAmount=findViewById(R.id.txtServiceCharge);
        txtDeliveryCharges=findViewById(R.id.txtDeliveryCharges);
        txtDeliveryChargesAmt=findViewById(R.id.txtIgstCharge);
        txtTotalItemCount=findViewById(R.id.txtTotalItemCount);
        txtSubTotalAmount=findViewById(R.id.txtSubTotalAmount);
        txtItemTotal=findViewById(R.id.txtItemTotal);
        txtDiscountPrice=findViewById(R.id.txtDiscountPrice);
        txtTotalAmount=findViewById(R.id.txtTotalAmount);
        txtDiscountLable=findViewById(R.id.txtDiscountLable);
        txtVocherButtonText=findViewById(R.id.txtVocherButtonText);
        btnCardViewConfirmOrder=findViewById(R.id.btnCardViewConfirmOrder);
        // Both cards start disabled and are enabled together only by a successful fetch in
        // successFetch.
        btnCardViewConfirmOrder.setEnabled(false);
        btnCardViewVoucherCheck=findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);
        // Only the voucher card is wired to this activity's onClick, which checks for that id.
        btnCardViewVoucherCheck.setOnClickListener(this);
        etCouponCodeText=findViewById(R.id.etCouponCodeText);
        recyclerViewLoadCart=findViewById(R.id.recyclerViewLoadCart);
        recyclerViewLoadCart.setHasFixedSize(true);
        recyclerViewLoadCart.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewShowTaxes=findViewById(R.id.recyclerViewShowTaxes);
        recyclerViewShowTaxes.setHasFixedSize(true);
        recyclerViewShowTaxes.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setCustomToolBar() {
        txtToolbarTitle=findViewById(R.id.txtToolbarTitle);
        imgBackBtn=findViewById(R.id.imgBackBtn);
        imgGiftIcon=findViewById(R.id.imgGiftIcon);
        imgLoginOrLogout=findViewById(R.id.imgLoginOrLogout);
        // The title is fixed text; the gift and login icons are bound but given no behaviour here.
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
     * Branches are checked in a fixed order: the dine-in flag first, then a delivery type equal to
     * Constants.DELIVERY, then Constants.PICKUP. For example, dine-in set to true with a delivery
     * type of DELIVERY still shows the dine-in text. The dine-in branch sets no time and the last
     * branch sets only the address text.
     */
    private void setInitialData() {
        txtuserMobile.setText(preferenceStorage.getStringData(KEY_CLIENT_MOBILE));
        if (preferenceStorage.getBooleanData(KEY_IS_REST_DINEIN)){
            txtorderType.setText("Sample Bistro");
            txtorderAddress.setText("SampleBistro \n"+ preferenceStorage.getStringData(KEY_CLIENT_NAME) +"\nTable Number : "+ Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        }else if (preferenceStorage.getStringData(KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)){
            txtorderType.setText("Delivery \nAddress");
            // The delivery address joins the static apartment and landmark fields with the saved
            // full address, separated by commas.
            txtorderAddress.setText(mapApartment+", "+mapLandmark+", "+preferenceStorage.getStringData(KEY_MAP_FULL_ADDRESS));
            imgDeliveryIcon.setImageResource(R.drawable.icon_delivery);
            txtorderTime.setText(preferenceStorage.getStringData(KEY_SELECTED_DELIVERY_TIME));
        }else if (preferenceStorage.getStringData(KEY_DELIVERY_TYPE).equals(Constants.PICKUP)){
            txtorderType.setText("Pick Up \nAddress");
            txtorderAddress.setText(preferenceStorage.getStringData(KEY_REST_ADDRESS));
            imgDeliveryIcon.setImageResource(R.drawable.icon_takeaway);
            txtorderTime.setText(preferenceStorage.getStringData(KEY_SELECTED_DELIVERY_TIME));
        }else {
            txtorderAddress.setText("!Address not selected");
        }
    }

    /**
     * Each call builds a fresh presenter from a newly read cart and the coupon text as it is now.
     * That is how applying or removing a coupon reaches the server. ConfirmOrder later uses
     * whichever presenter the last online call created.
     */
    public void loadCartDetails(){
        if (ConstantMethods.isInternetAvailable(this)){
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(this,this,getCartItemsInJsonArray(),etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        }else{
            AlertDialog.Builder aBuilder=new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Retry calls this method again, so it keeps offering the dialog until a
                    // connection is found or the user picks Stay Here.
                    dialogInterface.dismiss();loadCartDetails();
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
        // The reply is converted to JSON only to log it; a JSONException here affects the log
        // alone and processing continues.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);
        try {
            JSONObject object = new JSONObject(json);
            Log.i("response",String.valueOf(object));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        refreshLayoutFinalCart.setRefreshing(false);
        if (body.getCode().equals("1")){
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);
            // Both adapters are replaced on every successful fetch, so the lists always mirror the
            // latest reply rather than being merged with the old one.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(this,body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter(this,body.getDetails().getCart().getExtra()));
            // Kept so isOrderPlaced can save the amount the server quoted rather than one worked
            // out on the device.
            orderAmountPayable=body.getDetails().getCart().getGrand_total().getAmount_pretty();

            // Counts cart lines, not units: two lines with quantities 3 and 1 show "2 items".
            txtTotalItemCount.setText(String.valueOf(body.getDetails().getCart().getCart_content().length)+" items");
            // Only the first discount entry is shown. When any discount exists, the item total
            // shows the raw sub total through Double, so an amount of 250 appears as the rupee
            // symbol followed by 250.0.
            if (body.getDetails().getCart().getDiscount().length!=0){
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                txtItemTotal.setText(rupeeSymbol+new Double(body.getDetails().getCart().getSub_total().getAmount()));
                txtDiscountLable.setText(body.getDetails().getCart().getDiscount()[0].getType()+": ");
                txtDiscountPrice.setText(rupeeSymbol+body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
                Log.i("getDiscount","="+body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
            }else {
                layoutDiscoutShow.setVisibility(View.GONE);
            }
            // The sub total and grand total use the server's pretty strings, unlike the item total
            // above.
            txtSubTotalAmount.setText(rupeeSymbol+body.getDetails().getCart().getSub_total().getAmount_pretty());
            txtTotalAmount.setText(rupeeSymbol+body.getDetails().getCart().getGrand_total().getAmount_pretty());
        }else if (body.getCode().equals("2")){
            // The Apply label matches the editable field, which onClick reads as the state for
            // applying a code.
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
        }else {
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
        preferenceStorage.saveStringData(KEY_ORDER_ID,body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(KEY_ORDER_PAY_TYPE,body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(KEY_ORDER_AMOUNT_PAYABLE,orderAmountPayable);

        if (body.getMsg().contains("Your order has been placed. Reference")){
            startActivity( new Intent(this,ShowReceipt.class));
        }else{
            Intent intent=new Intent(this,PaymentWebActivity.class);
            intent.putExtra("url",body.getDetails().getNext_step());
            intent.putExtra("success_url",body.getDetails().getSuccess_url());
            startActivity(intent);
        }
    }

    /**
     * Each row of the items table becomes one JSON object. For rows of the customize type, every
     * custom row with the same random number becomes an add-on entry. Other rows keep sub_item as
     * "". The database is read afresh on each call, so loads and orders always send the current
     * cart.
     */
    public JSONArray getCartItemsInJsonArray(){
        ArrayList<Sqlite_Pojo> getCartItems = (ArrayList<Sqlite_Pojo>) ConstantMethods.GetItemsFromTable(this,"");
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems = (ArrayList<Sqlite_Pojo_Custom>) ConstantMethods.GetCustomItemsFromTable(this);

        JSONArray jsonCartItemsArray=new JSONArray();
        for (int i = 0; i < getCartItems.size(); i++) {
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
                // The sub_item string set above is replaced by an array only for customize rows.
                // The array is empty if no custom row matches.
                if (getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)){
                    for (int j = 0; j < getCartCustomItems.size(); j++) {
                        if (getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())){
                            JSONObject jsonCustomObject=new JSONObject();
                            jsonCustomObject.put("subcat_id",getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name",getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name",getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            // The value joins id, name and price with pipes; an add-on with id 12,
                            // name Cheese and price 20 becomes "12|Cheese|20".
                            jsonCustomObject.put("value",getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID()+"|"+getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME()+"|"+getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
                            // Each add-on takes the quantity of its parent item, not a quantity of
                            // its own.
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
    }

    /**
     * Opens a dialog that lists the shared payment options with all flags cleared. Picking one
     * sets paymentType and marks only that position as checked. The select button places the order
     * only when a type is chosen and the device is online.
     */
    public void SelectPaymentOptions(View view){
        paymentType="";

        final Dialog dialogSelectPaymentType = new Dialog(this);
        dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);
        WindowManager.LayoutParams lp =new WindowManager.LayoutParams();
        lp.copyFrom(dialogSelectPaymentType.getWindow().getAttributes());
        // A full-width, centred window on a transparent background lets the dialog layout's own
        // shape show.
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity= Gravity.CENTER;
        dialogSelectPaymentType.getWindow().setAttributes(lp);
        dialogSelectPaymentType.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView= (RecyclerView) dialogSelectPaymentType.findViewById(R.id.recyclerViewPaymentOptions);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        payment_lists=new ArrayList<>();
        payment_lists=null;
        payment_lists=Constants.paymentOptionsAvailable;
        for (int i = 0; i < payment_lists.size(); i++) {
            payment_lists.get(i).setChecked(false);
        }
        showPaymentOtionAdapter=new ShowPaymentOtionAdapter(this,payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int position,String type) {
                // The adapter's label "Cash On Delivery" is turned into "cod" before it is sent;
                // every other label is sent as it is.
                if (type.equals("Cash On Delivery")){
                    paymentType="cod";
                }else {
                    paymentType=type;
                }

                // Keeps a single selection: only the tapped position stays checked, and the
                // adapter is refreshed so the list shows the change.
                for (int i = 0; i < payment_lists.size(); i++) {
                    if (i==position){
                        payment_lists.get(i).setChecked(true);
                    }else{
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
            public void onClick(View view) {
                dialogSelectPaymentType.dismiss();
            }
        });

        Button btnPaymentSelected=(Button)dialogSelectPaymentType.findViewById(R.id.btnPaymentModeSelected);
        btnPaymentSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (paymentType.equals("")){
                    ConstantMethods.ShowToastMsg(FinalCartItems.this, "Please select payment type");
                }else {
                    if (ConstantMethods.isInternetAvailable(FinalCartItems.this)){
                        // Only cash on delivery gets a waiting toast here; other types move on to
                        // the payment web screen through isOrderPlaced.
                        ConfirmOrder(paymentType);
                        if (paymentType.equals("cod")){
                            Toast.makeText(FinalCartItems.this,"Placing your order.please wait..",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        AlertDialog.Builder aBuilder=new AlertDialog.Builder(FinalCartItems.this);
                        aBuilder.setMessage("No Internet connection!!").setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        aBuilder.show();
                    }
                    // The dialog closes after a chosen type whether or not the device was online,
                    // so an offline user must open it again.
                    dialogSelectPaymentType.dismiss();
                }
            }
        });
        dialogSelectPaymentType.show();
    }

    /**
     * Needs finalCartItemsPresenter to have been created by an online loadCartDetails call. For
     * dine-in orders the static address and time fields on Constants are overwritten with "-"
     * before sending, and they keep that value for any later reader.
     */
    private void ConfirmOrder(String paymentType) {
        Log.i("yyyyMMDD__",preferenceStorage.getStringData(KEY_SELECTED_DELIVERY_TIME));
        if (preferenceStorage.getBooleanData(KEY_IS_REST_DINEIN)){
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
        // The full address from preferences is passed in two positions. The coupon text is sent as
        // it is in the field, and the cart JSON is rebuilt from the database at this moment.
        finalCartItemsPresenter.placeOrder(
                preferenceStorage.getStringData(KEY_CLIENT_TOKEN),
                Constants.API_KEY,
                preferenceStorage.getStringData(KEY_SELECTED_MERCHANTID),
                Constants.mapLandmark,
                preferenceStorage.getStringData(KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(KEY_CLIENT_MOBILE),
                Constants.mapApartment,
                Constants.yyyyMMDD,
                Constants.hhMM,
                preferenceStorage.getStringData(KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(KEY_DELIVERY_TYPE),
                paymentType,
                etCouponCodeText.getText().toString(),
                "",
                "",
                getCartItemsInJsonArray());
    }

    @Override
    public void onClick(View view) {
     if (view.getId()==R.id.btnCardViewVoucherCheck){
         if (etCouponCodeText.getText().toString().equals("")|| etCouponCodeText.getText().toString().equals(null)){
             ConstantMethods.ShowToastMsg(this,"Please enter Promo/Coupon code");
         }else{
             if (etCouponCodeText.isEnabled()){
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

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
