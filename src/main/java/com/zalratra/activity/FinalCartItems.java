/*
 * Shows the order summary before checkout and places the order. loadCartDetails reads the local
 * cart from SQLite, turns it into a JSON array and hands it, with any coupon text, to a new
 * presenter. The presenter answers through successFetch, which fills in the item list, tax list,
 * discount and totals and enables the confirm and coupon buttons. SelectPaymentOptions lets the
 * user pick a payment type, then ConfirmOrder sends the order through the most recent presenter,
 * and isOrderPlaced stores the order details and opens either the receipt or the payment web page.
 * Shared state lives in preferenceStorage, in static fields of Constants and in
 * orderAmountPayable.
 */
package com.zalratra.activity;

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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalratra.R;
import com.zalratra.adapters.LoadCartItemsAdapter;
import com.zalratra.adapters.ShowPaymentOtionAdapter;
import com.zalratra.adapters.ShowTaxesAdapter;
import com.zalratra.model.FinalCartItemsPresenterImpl;
import com.zalratra.pojo.LoadCartItems.LoadCartItems;
import com.zalratra.pojo.PlaceOrder.Place_Order;
import com.zalratra.pojo.restarurantlist.Payment_List;
import com.zalratra.presenter.FinalCartItemsPresenter;
import com.zalratra.sqlite_database.Sqlite_Pojo;
import com.zalratra.sqlite_database.Sqlite_Pojo_Custom;
import com.zalratra.utils.ConstantMethods;
import com.zalratra.utils.Constants;
import com.zalratra.utils.PreferenceStorage;
import com.zalratra.view.FinalCartItemsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import static com.zalratra.utils.ConstantMethods.GetCustomItemsFromTable;
import static com.zalratra.utils.ConstantMethods.GetItemsFromTable;
import static com.zalratra.utils.ConstantMethods.ShowToastMsg;
import static com.zalratra.utils.ConstantMethods.getCurrentTime;
import static com.zalratra.utils.ConstantMethods.isInternetAvailable;
import static com.zalratra.utils.Constants.hhMM;
import static com.zalratra.utils.Constants.mapAddress;
import static com.zalratra.utils.Constants.mapApartment;
import static com.zalratra.utils.Constants.mapCity;
import static com.zalratra.utils.Constants.mapLandmark;
import static com.zalratra.utils.Constants.mapPincode;
import static com.zalratra.utils.Constants.mapState;
import static com.zalratra.utils.Constants.mapStreet;
import static com.zalratra.utils.Constants.yyyyMMDD;

public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView , View.OnClickListener {

    ImageView imgDeliveryIcon;
    TextView txtorderType, txtTotalAmtPayble,txtTaxType,txtorderAddress, txtorderTime, txtuserMobile;
    TextView txtTaxAmount,txtDeliveryCharges, txtDeliveryChargesAmt,txtTotalItemCount , txtItemTotal, txtSubTotalAmount,txtDiscountPrice, txtTotalAmount,txtDiscountLable;
    TextView txtEstmatedTime;
    LinearLayout layoutDiscoutShow;
    PreferenceStorage preferenceStorage;
    RecyclerView recyclerViewLoadCart, recyclerViewShowTaxes;
    CardView btnCardViewConfirmOrder, btnCardViewVoucherCheck;
    FinalCartItemsPresenter finalCartItemsPresenter;
    SwipeRefreshLayout refreshLayoutFinalCart ;
    private TextView txtToolbarTitle;
    private ImageView imgBackBtn, imgGiftIcon, imgLoginOrLogout;
    /**
     * Takes the grand total's formatted amount from the last code "1" response, and is saved to
     * preferences only once an order is placed.
     */
    String orderAmountPayable = "";
    ShowPaymentOtionAdapter showPaymentOtionAdapter;
    /**
     * After SelectPaymentOptions runs, this points at the shared Constants.paymentOptionsAvailable
     * list itself, so its checked flags change that shared list.
     */
    List<Payment_List> payment_lists;
    int selectedPayTypePosition = 0;
    /**
     * Holds the chosen payment type: empty until the user picks one, "cod" for the "Cash On
     * Delivery" entry, otherwise the option's name as shown.
     */
    String paymentType;
    TextView  txtVocherButtonText;
    EditText etCouponCodeText;


    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        // Logs the payable amount left from any earlier order, before the lines below clear it.
        Log.i("KEY_ORDER_AMOUNT_PAYAB_", preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        refreshLayoutFinalCart  = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutFinalCart);
        // The spinner shows from the start until the first cart response.
        refreshLayoutFinalCart.setRefreshing(true);
        // A pull re-prices the cart and disables Confirm Order until a code "1" response enables
        // it again. The listener only fires after init has bound the button.
        refreshLayoutFinalCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                refreshLayoutFinalCart.setRefreshing(true);
                btnCardViewConfirmOrder.setEnabled(false);
                loadCartDetails();
            }
        });

        // Clears the last order's id, payment type and amount, so nothing from an earlier order is
        // read before isOrderPlaced saves new values.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,"");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,"");
        // init must run before loadCartDetails, because loadCartDetails reads the coupon field
        // that init binds.
        init();
        setCustomToolBar();
        loadCartDetails();
    }



    private void init() {
        layoutDiscoutShow = (LinearLayout)findViewById(R.id.layoutDiscoutShow);
        imgDeliveryIcon = (ImageView)findViewById(R.id.imgDeliveryIcon);
        txtorderType = (TextView)findViewById(R.id.txtorderType);
        txtorderAddress = (TextView)findViewById(R.id.txtorderAddress);
        txtorderTime = (TextView)findViewById(R.id.txtorderTime);
        txtuserMobile = (TextView)findViewById(R.id.txtuserMobile);
        // Runs as soon as the four header views are bound, since setInitialData writes only to
        // those views.
        setInitialData();
        txtTotalAmtPayble = (TextView)findViewById(R.id.txtCgstCharge);
        txtTaxType = (TextView) findViewById(R.id.txtTaxType);
        txtTaxAmount = (TextView)findViewById(R.id.txtServiceCharge);
        txtDeliveryCharges = (TextView)findViewById(R.id.txtDeliveryCharges);
        txtDeliveryChargesAmt = (TextView)findViewById(R.id.txtIgstCharge);
        txtTotalItemCount = (TextView) findViewById(R.id.txtTotalItemCount);
        txtSubTotalAmount = (TextView) findViewById(R.id.txtSubTotalAmount);

        txtItemTotal = (TextView)findViewById(R.id.txtItemTotal);
        txtDiscountPrice = (TextView)findViewById(R.id.txtDiscountPrice);

        txtTotalAmount = (TextView)findViewById(R.id.txtTotalAmount);
        txtDiscountLable = (TextView) findViewById(R.id.txtDiscountLable);

        txtVocherButtonText = (TextView)findViewById(R.id.txtVocherButtonText);

        // Confirm Order and the coupon button both start disabled; only a code "1" cart response
        // in successFetch enables them.
        btnCardViewConfirmOrder = (CardView) findViewById(R.id.btnCardViewConfirmOrder);
        btnCardViewConfirmOrder.setEnabled(false);

        btnCardViewVoucherCheck = (CardView) findViewById(R.id.btnCardViewVoucherCheck);
        btnCardViewVoucherCheck.setEnabled(false);
        btnCardViewVoucherCheck.setOnClickListener(this);

        etCouponCodeText = (EditText)findViewById(R.id.etCouponCodeText);

        recyclerViewLoadCart = (RecyclerView) findViewById(R.id.recyclerViewLoadCart);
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
     * Fills the order header from preferences. Dine-in is checked first and wins over any delivery
     * type. Otherwise the delivery type chooses between the delivery and pickup layouts.
     */
    private void setInitialData() {
        txtuserMobile.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE));
        if(preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            txtorderType.setText("Demo Diner");
            txtorderAddress.setText("DemoDiner \n" + preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_NAME) + "\nTable Number : " + Constants.TABLE_NUM_SELECTED);
            imgDeliveryIcon.setImageResource(R.drawable.icon_spoon);
        }else {
            if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
                txtorderType.setText("Delivery \nAddress");
                // Builds the delivery address from the static apartment and landmark fields in
                // Constants plus the stored full map address.
                txtorderAddress.setText(Constants.mapApartment +", "+ Constants.mapLandmark +", "+  preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                imgDeliveryIcon.setImageResource(R.drawable.icon_delivery);
                txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
            }else if(preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.PICKUP)){
                txtorderType.setText("Pick Up \nAddress");
                txtorderAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS));
                imgDeliveryIcon.setImageResource(R.drawable.icon_takeaway);
                txtorderTime.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
            }else {
                // Used when the delivery type is neither delivery nor pickup. The order type and
                // time views keep whatever the layout gives them.
                txtorderAddress.setText("!Address not selected");
            }
        }
    }

    /**
     * Each call with internet builds a new presenter from a fresh cart snapshot and the coupon
     * field's current text, which may be empty. ConfirmOrder later uses whichever presenter was
     * built last.
     */
    public void loadCartDetails(){
        if (isInternetAvailable(this)) {
            finalCartItemsPresenter = new FinalCartItemsPresenterImpl(this,this,getCartItemsInJsonArray(), etCouponCodeText.getText().toString());
            finalCartItemsPresenter.getCartDetails();
        } else {
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage("No Internet connection!!")
                    .setCancelable(false).setNeutralButton("Stay Here", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Retry runs the same check again. Stay Here only closes the dialog, so no
                    // request is sent.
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
        // The body is turned into JSON text only so it can be logged. A parse failure is printed
        // and does not stop the handling below.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(body);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            Log.i("response", String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Code "1" means the cart was priced. Code "2" carries a server message, for example a
        // rejected coupon, so the coupon field is unlocked and reset to Apply for editing. Any
        // other code shows a re-login toast. Every code stops the refresh spinner; only the "1"
        // branch enables the buttons.
        if(body.getCode().equals("1")) {
            btnCardViewConfirmOrder.setEnabled(true);
            btnCardViewVoucherCheck.setEnabled(true);
            refreshLayoutFinalCart.setRefreshing(false);
            // Both adapters are replaced on every priced response, so a refresh or coupon change
            // redraws the lists from the new cart.
            recyclerViewLoadCart.setAdapter(new LoadCartItemsAdapter(this, body.getDetails().getCart().getCart_content()));
            recyclerViewShowTaxes.setAdapter(new ShowTaxesAdapter( this , body.getDetails().getCart().getExtra()));

            orderAmountPayable = body.getDetails().getCart().getGrand_total().getAmount_pretty();

            // Counts cart lines, not quantities: two lines with qty 3 each show "2 items".
            txtTotalItemCount.setText(String.valueOf(body.getDetails().getCart().getCart_content().length) + " items");

            // Only the first discount entry is shown. An empty discount array hides the whole
            // discount row.
            if (body.getDetails().getCart().getDiscount().length != 0) {
                layoutDiscoutShow.setVisibility(View.VISIBLE);
                // The raw sub-total is wrapped in a Double before being joined to the symbol, so
                // an amount of 250 shows as 250.0 after the symbol, while the sub-total line below
                // uses the formatted amount.
                txtItemTotal.setText(Constants.rupeeSymbol+new Double(body.getDetails().getCart().getSub_total().getAmount()));
                txtDiscountLable.setText(body.getDetails().getCart().getDiscount()[0].getType() + ": ");
                txtDiscountPrice.setText(Constants.rupeeSymbol + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
                Log.i("getDiscount", "=" + body.getDetails().getCart().getDiscount()[0].getAmount_pretty());
            } else {
                layoutDiscoutShow.setVisibility(View.GONE);
            }

            txtSubTotalAmount.setText(Constants.rupeeSymbol + body.getDetails().getCart().getSub_total().getAmount_pretty());
            txtTotalAmount.setText(Constants.rupeeSymbol+body.getDetails().getCart().getGrand_total().getAmount_pretty());

        }else if(body.getCode().equals("2")){
            refreshLayoutFinalCart.setRefreshing(false);
            // Unlocks the coupon field and resets the button to Apply, so onClick treats the next
            // tap as a new apply rather than a remove.
            etCouponCodeText.setEnabled(true);
            txtVocherButtonText.setText("Apply");

            AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
            aBuilder.setMessage(body.getMsg()).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            aBuilder.show();

        }else {
            refreshLayoutFinalCart.setRefreshing(false);
            Toast.makeText(this,"Please re-login",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles the place-order reply. A null body only shows the error toast; it saves nothing and
     * opens no screen.
     */
    @Override
    public void isOrderPlaced(Place_Order body) {
        // null means the request failed: the user is told and may confirm again.
        if (body == null) {
            ConstantMethods.ShowToastMsg(this, Constants.errorMessage);
            return;
        }
        // Saves the order id, payment type and the amount from the last priced cart before either
        // next screen starts.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID,body.getDetails().getOrder_id());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE,body.getDetails().getPayment_type());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE,orderAmountPayable);

        // The reply's message text chooses the route: a message containing this phrase opens the
        // receipt. Any other reply sends the user to the web payment page, using the next-step and
        // success URLs from the reply.
        if(body.getMsg().contains("Your order has been placed. Reference")){
            startActivity(new Intent(this,ShowReceipt.class));
        }else {
            Intent intent = new Intent(this, PaymentWebActivity.class);
            intent.putExtra("url", body.getDetails().getNext_step());
            intent.putExtra("success_url", body.getDetails().getSuccess_url());
            startActivity(intent);
        }
    }

    /**
     * Rebuilds the request cart from the local tables on every call, making one JSON object per
     * stored item. Ingredients and cooking_ref are always blank, discount is always "0" and
     * is_free_item is always false.
     */
    public JSONArray getCartItemsInJsonArray(){
        ArrayList<Sqlite_Pojo> getCartItems = (ArrayList<Sqlite_Pojo>) GetItemsFromTable(this,"");
        ArrayList<Sqlite_Pojo_Custom> getCartCustomItems  = (ArrayList<Sqlite_Pojo_Custom>) GetCustomItemsFromTable(this);
        JSONArray jsonCartItemsArray = new JSONArray();
        for(int i = 0 ; i< getCartItems.size(); i++){
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                jsonObject.put("ingredients","");
                jsonObject.put("price", getCartItems.get(i).getDefaultPrice());
                jsonObject.put("sub_item", "");
                jsonObject.put("item_name", getCartItems.get(i).getItem_name());
                jsonObject.put("item_id", getCartItems.get(i).getItem_id());
                jsonObject.put("order_notes", getCartItems.get(i).getDescription());
                jsonObject.put("qty", getCartItems.get(i).getQty());
                jsonObject.put("cooking_ref", "");
                jsonObject.put("total_price", getCartItems.get(i).getTotal_price());
                jsonObject.put("discount","0");
                jsonObject.put("is_free_item",false);

                // Customized items carry their add-ons, matched by random number, as sub_item entries
                if (getCartItems.get(i).getItemType().equals(Constants.itemTypeCustomize)) {
                    // Scans every add-on row for each customized item. Only rows whose random
                    // number equals the item's are attached.
                    for (int j = 0; j < getCartCustomItems.size(); j++) {
                        if (getCartItems.get(i).getRandomNum().equals(getCartCustomItems.get(j).getRandomNumCustom())) {
                            JSONObject jsonCustomObject = new JSONObject();
                            jsonCustomObject.put("subcat_id", getCartCustomItems.get(j).getKEY_ADDON_TITLE_ID());
                            jsonCustomObject.put("subcat_name", getCartCustomItems.get(j).getKEY_ADDON_TITLE_NAME());
                            jsonCustomObject.put("subitem_name", getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME());
                            // Joins id, name and price with pipes: an add-on with id 7, name
                            // Cheese and price 20 gives "7|Cheese|20".
                            jsonCustomObject.put("value",getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_ID() + "|"+getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_NAME()+"|"+getCartCustomItems.get(j).getKEY_ADDON_SUBITEM_PRICE());
                            // Each add-on takes its parent item's quantity, so two customized
                            // burgers send qty 2 on every attached add-on.
                            jsonCustomObject.put("qty", getCartItems.get(i).getQty());
                            jsonArray.put(jsonCustomObject);
                        }
                    }

                    // Customized items get an array here, which stays empty if no add-on row
                    // matched. Other items keep sub_item as the empty string set above.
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

 public void SelectPaymentOptions(View view ){
     // Clears any earlier choice, so the confirm button below refuses to continue until an option
     // is tapped in this dialog.
     paymentType = "";
     Dialog dialogSelectPaymentType= new Dialog(this);
     dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
     dialogSelectPaymentType.setContentView(R.layout.layout_dialog_show_payment_options);
     WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
     lp.copyFrom(dialogSelectPaymentType.getWindow().getAttributes());
     lp.width = WindowManager.LayoutParams.MATCH_PARENT;
     lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
     lp.gravity = Gravity.CENTER;
     dialogSelectPaymentType.getWindow().setAttributes(lp);
     dialogSelectPaymentType.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

     RecyclerView recyclerView = (RecyclerView)dialogSelectPaymentType.findViewById(R.id.recyclerViewPaymentOptions);
     recyclerView.setHasFixedSize(true);
     recyclerView.setLayoutManager(new LinearLayoutManager(this));

     payment_lists= new ArrayList<Payment_List>();
     payment_lists = null;
     payment_lists = Constants.paymentOptionsAvailable;
      // Unchecks every shared option first, so the dialog opens with nothing selected.
      for(int i=0;i<payment_lists.size();i++){
          payment_lists.get(i).setChecked(false);
      }
     showPaymentOtionAdapter = new ShowPaymentOtionAdapter(this, payment_lists, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
         @Override
         public void selectedMechant(int position, String name) {
             // The "Cash On Delivery" entry is sent as "cod"; every other option is sent under its
             // displayed name.
             if(name.equals("Cash On Delivery")){
                 paymentType = "cod";
             }else {
                 paymentType = name;
             }
             // Keeps the selection single: only the tapped position stays checked, and the adapter
             // is refreshed to redraw the flags.
             for(int i =0 ; i<payment_lists.size(); i++){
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

     Button btnPaymentModeCanclled = (Button) dialogSelectPaymentType.findViewById(R.id.btnPaymentModeCanclled);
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
             if(paymentType.equals("")){
                 ShowToastMsg(FinalCartItems.this,"Please select payment type");
             }else {
                 if (isInternetAvailable(FinalCartItems.this)) {
                     // ConfirmOrder only sends the request; the result arrives later in
                     // isOrderPlaced. The extra toast is shown only for cash on delivery.
                     ConfirmOrder(paymentType);
                     if (paymentType.equals("cod")) {
                         Toast.makeText(FinalCartItems.this, "Placing your order.please wait..", Toast.LENGTH_SHORT).show();
                     }
                 } else {
                     AlertDialog.Builder aBuilder = new AlertDialog.Builder(FinalCartItems.this);
                     aBuilder.setMessage("No Internet connection!!")
                             .setCancelable(false).setNeutralButton("OK", new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialogInterface, int i) {
                             dialogInterface.dismiss();
                         }
                     });
                     aBuilder.show();
                 }
                 // The dialog closes after either an order attempt or the offline alert, but not
                 // when no type was chosen.
                 dialogSelectPaymentType.dismiss();
             }

         }
     });
     dialogSelectPaymentType.show();
 }

    /**
     * Sends the order with the chosen payment type through the presenter built by the last
     * loadCartDetails call. The arguments are positional, so their order must match the
     * presenter's placeOrder signature.
     */
    private void ConfirmOrder(String paymentType) {
        Log.i("yyyyMMDD__", preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_DELIVERY_TIME));
        // For dine-in, the shared static address and date/time fields in Constants are overwritten
        // with "-". They stay that way for the rest of the process, not just this request.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            mapLandmark = "-";
            mapStreet = "-";
            mapCity = "-";
            mapState = "-";
            mapPincode = "-";
            mapApartment = "-";
            yyyyMMDD = "-";
            hhMM = "-";
            mapAddress = "-";
        }

        getCurrentTime();
        // The stored full map address is passed twice, in the fifth and tenth positions. The cart
        // JSON is rebuilt from the database here, so it reflects the tables at the moment of
        // confirming rather than at the last pricing.
        finalCartItemsPresenter.placeOrder(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                Constants.API_KEY,
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                mapLandmark,
                preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS),
                preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_MOBILE),
                mapApartment,
                yyyyMMDD,
                hhMM,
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
        // The coupon button toggles. While the field is enabled, a tap locks it, bolds it,
        // switches the label to Remove and re-prices with the code. While it is disabled, a tap
        // unlocks it, clears the text and re-prices without a coupon.
        if(v.getId()==R.id.btnCardViewVoucherCheck){
           if(etCouponCodeText.getText().toString().equals("") || etCouponCodeText.getText().toString().equals(null)){
               ConstantMethods.ShowToastMsg(this,"Please enter Promo/Coupon code");
           }else {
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
        // Wraps the base context with Calligraphy so this activity's views get the fonts that
        // library injects.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
